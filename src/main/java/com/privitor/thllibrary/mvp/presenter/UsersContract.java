/*
 * Loads and edits the signed-in user's profile for a UsersView. UsersPresentImpl sends both
 * requests on the IO scheduler and handles them on the main thread. It registers each subscription
 * in a shared CompositeDisposable as the subscription starts, and detachView disposes that
 * container, which ends any request still running. Both calls show loading on subscribe, clear it
 * on completion or error, and deliver profile data through showUserInfo.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.privitor.thllibrary.bean.UserInfoModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper_Img;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public interface UsersContract {

    interface UsersView extends BaseContract.BaseView {

        /**
         * 显示个人资料
         *
         * @param userInfoModel
         */
        void showUserInfo(UserInfoModel userInfoModel);

    }

    /**
     * The presenter serves one attach and detach cycle. After detachView the final container stays
     * disposed and is never recreated.
     */
    class UsersPresentImpl extends BaseContract.BasePresenter<UsersView> {

        /**
         * Requests still running when the view detaches are disposed with it.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        public UsersPresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        @Override
        public void detachView() {
            // Disposing before the base detach stops pending callbacks first. A disposed
            // CompositeDisposable disposes anything added later at once, so a request started on
            // this presenter after detachView ends immediately.
            disposables.dispose();
            super.detachView();
        }

        /**
         * 获取用户基本信息
         */
        public void getUserInfo() {
            // Loading is shown on subscribe and hidden on completion or error. A null payload shows
            // a toast instead of calling showUserInfo.
            getInstance().baseInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserInfoModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Adding the Disposable here is what lets detachView cancel this
                            // request.
                            disposables.add(d);
                            view.showLoading("获取用户资料中。。");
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
                        public void success(BaseModel<UserInfoModel> userInfoModelBaseModel) {
                            if (userInfoModelBaseModel.getData() != null) {
                                view.showUserInfo(userInfoModelBaseModel.getData());
                            } else {
                                view.showToast("个人信息获取失败！");
                            }
                        }

                    });
        }

        /**
         * 修改用户信息
         *
         * @param userInfoModel
         * @param userImg
         */
        public void editBaseInfo(UserInfoModel userInfoModel, String nickName, String userImg) {
            // The first argument is passed as null. Mobile, getQq and getWx values are taken from
            // the given model, which must be non-null, while nickname and image come from the
            // separate arguments.
            RetrofitHelper_Img.getInstance().editBaseInfo(null, userInfoModel.getMobile(), userInfoModel.getQq(),
                    userInfoModel.getWx(), nickName, userImg)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserInfoModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered the same way as in getUserInfo, so both requests end
                            // together on detach.
                            disposables.add(d);
                            view.showLoading("正在提交用户资料");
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
                        public void success(BaseModel<UserInfoModel> userInfoModelBaseModel) {
                            // Unlike getUserInfo, a successful response without data changes
                            // nothing on screen and shows no toast. Any returned model is shown
                            // the same way getUserInfo shows it.
                            if (userInfoModelBaseModel.getData() != null) {
                                view.showUserInfo(userInfoModelBaseModel.getData());
                            }
                        }

                    });
        }

    }

}
