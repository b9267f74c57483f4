/*
 * Registers a new account and, on success, stores the returned user as the logged-in user.
 * LoginPresentImpl sends the form fields plus a device id from PackageUtil and handles the reply
 * on the main thread. It reports through LoginView: loginSuccess when user data comes back, a
 * toast otherwise.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;
import com.privitor.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe : 登录
 */
public interface LoginContract {

    interface LoginView extends BaseContract.BaseView {

        /**
         * 登录成功
         */
        void loginSuccess();

    }

    /**
     * Although the method is named for registration, a successful call ends as a login: the user
     * is saved and loginSuccess fires.
     */
    class LoginPresentImpl extends BaseContract.BasePresenter<LoginView> {

        public LoginPresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 注册
         *
         * @param account
         * @param password
         * @param passwordAgain
         * @param tel
         * @param code
         * @param inviteCode
         */
        public void userRegister(String account, String password, String passwordAgain, String tel, String code, String inviteCode) {
            // The device id is appended as the last argument, so callers supply only the six form
            // values. None of those values is checked here before sending.
            getInstance().userRegister(account, password, passwordAgain, tel, code, inviteCode, PackageUtil.getInstance().getCustomDeviceID(BaseApplication.appContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserModel>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showToast(e.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            // This observer never shows loading itself. hideLoading runs on
                            // completion and on error.
                            view.hideLoading();
                        }

                        @Override
                        public void success(BaseModel<UserModel> userModelBaseModel) {
                            // saveLogin runs before loginSuccess, so the view's success handler
                            // can already read the stored user. A response without data shows a
                            // toast and stores nothing.
                            if (userModelBaseModel.getData() != null) {
                                BaseApplication.appContext.saveLogin(userModelBaseModel.getData());
                                view.loginSuccess();
                            } else {
                                view.showToast("登录异常！");
                            }
                        }
                    });
        }

    }


}
