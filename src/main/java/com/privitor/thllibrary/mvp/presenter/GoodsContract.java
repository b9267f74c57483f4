/*
 * Loads the detail of one sign product and hands it to a view. GoodsPresentImpl requests signInfo
 * with the caller's three ids, does the network work on the IO scheduler and delivers results on
 * the main thread. A successful response with data goes to showGoods. A response without data, or
 * any error, becomes a toast, and loading is cleared on completion or error.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe : 商品详情
 */
public interface GoodsContract {

    interface GoodsView extends BaseContract.BaseView {

        /**
         * Called on the main thread, and only with a non-null model.
         */
        void showGoods(SignDetailModel signDetailModel);

    }

    class GoodsPresentImpl extends BaseContract.BasePresenter<GoodsView> {

        public GoodsPresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 获取商品信息
         *
         * @param signType
         * @param seriesId
         * @param fontId
         */
        public void getGoods(String signType, String seriesId, String fontId) {
            // The three ids are passed unchanged to signInfo. Loading is shown on subscribe and
            // hidden in onComplete or onError.
            getInstance().signInfo(signType, seriesId, fontId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<SignDetailModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.showLoading("正在查询商品详情");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Under the Rx contract onComplete does not follow onError, so this
                            // hideLoading is the only place loading is cleared on failure.
                            super.onError(e);
                            view.showToast(e.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void success(BaseModel<SignDetailModel> signDetailModelBaseModel) {
                            // A successful call can still carry no data. In that case a toast
                            // replaces showGoods, and onComplete still clears loading afterwards.
                            if (signDetailModelBaseModel.getData() != null) {
                                view.showGoods(signDetailModelBaseModel.getData());
                            } else {
                                view.showToast("商品信息为空");
                            }
                        }

                        @Override
                        public void onComplete() {
                            view.hideLoading();
                        }
                    });
        }

    }


}
