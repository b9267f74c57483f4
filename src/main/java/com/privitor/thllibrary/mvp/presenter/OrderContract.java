/*
 * Fetches the order list, cancels orders and loads one order's detail, reporting each outcome to
 * an OrderView. Each method of OrderPresentImpl sends one request on the IO scheduler and handles
 * it on the main thread. cancelOrder does not update the list itself. It calls refreshOrder and
 * leaves reloading to the view. Errors show the throwable's message as a toast and clear loading.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.privitor.thllibrary.bean.OrderDetailModel;
import com.privitor.thllibrary.bean.OrderModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe : 订单列表
 */
public interface OrderContract {

    interface OrderView extends BaseContract.BaseView {

        /**
         * Receives the list as returned, which may be empty.
         */
        void showOrders(List<OrderModel> orderModelList);

        /**
         * Called after a successful cancel with no payload, so the view decides how to reload.
         */
        void refreshOrder();

        /**
         * Called only with a non-null detail model.
         */
        void showOrderDetail(OrderDetailModel orderDetailModel);

    }

    /**
     * The three requests keep no state of their own in this presenter, so they can run
     * concurrently.
     */
    class OrderPresentImpl extends BaseContract.BasePresenter<OrderView> {

        public OrderPresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 获取订单列表
         *
         * @param pagerNo
         * @param tradeState
         */
        public void getOrders(int pagerNo, int tradeState) {
            // Loading is hidden on completion or error, but this request never shows it.
            getInstance().getOrderList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<OrderModel>>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Under the Rx contract onComplete does not follow onError, so each
                            // failure path clears loading itself.
                            view.showToast(e.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            view.hideLoading();
                        }

                        @Override
                        public void success(BaseModel<List<OrderModel>> listBaseModel) {
                            // An empty list still reaches showOrders. Only a null list is skipped,
                            // and it shows no toast.
                            if (listBaseModel.getData() != null) {
                                view.showOrders(listBaseModel.getData());
                            }
                        }
                    });
        }

        /**
         * 取消订单
         *
         * @param orderId
         */
        public void cancelOrder(String orderId) {
            // The order is cancelled through orderDel. Loading is shown from subscribe until
            // completion or error.
            getInstance().orderDel(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.showLoading("正在取消订单");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showToast(e.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            view.hideLoading();
                        }

                        @Override
                        public void success(BaseModel<Object> objectBaseModel) {
                            // Any successful response triggers a refresh, and the payload is not
                            // read.
                            view.refreshOrder();
                        }
                    });
        }

        /**
         * 获取订单详情信息
         *
         * @param orderId
         */
        public void getOrderInfo(String orderId) {
            getInstance().getOrderInfo(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<OrderDetailModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // A null message is passed, so the loading text is left to the view's
                            // showLoading.
                            view.showLoading(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showToast(e.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            view.hideLoading();
                        }

                        @Override
                        public void success(BaseModel<OrderDetailModel> orderDetailModelBaseModel) {
                            // A successful response without data is reported by toast as a failed
                            // lookup. Loading is still cleared afterwards by onComplete.
                            if (orderDetailModelBaseModel.getData() != null) {
                                view.showOrderDetail(orderDetailModelBaseModel.getData());
                            } else {
                                view.showToast("订单信息获取失败！");
                            }
                        }
                    });
        }

    }


}
