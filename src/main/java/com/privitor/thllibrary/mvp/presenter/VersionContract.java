/*
 * Pairs the "mine" screen view with its presenter. VersionPresentImpl sends three requests: share
 * config and logout through the base presenter's getInstance, and the update check through
 * getInstanceBuss. Each request runs on the io scheduler and delivers on the main thread to a
 * BaseObserver, so only code 200 reaches success and failures end in a toast. Success handlers
 * that touch the view check it for null first, because the view can be gone when the reply
 * arrives.
 */
package com.privitor.thllibrary.mvp.presenter;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.ShareModel;
import com.privitor.thllibrary.bean.VersionModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;
import com.privitor.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe : 我的（分享配置、版本检测、退出登录）
 */
public interface VersionContract {

    /**
     * The presenter also calls needUpdate and showToast, which must therefore come from BaseView.
     */
    interface VersionView extends BaseContract.BaseView {

        /**
         * 分享配置
         *
         * @param shareModel
         */
        void showShare(ShareModel shareModel);

    }

    class VersionPresentImpl extends BaseContract.BasePresenter<VersionView> {

        public VersionPresentImpl() {
        }

        /**
         * 获取分享配置
         */
        public void shareConfig() {
            // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread)
            // lets success touch views safely.
            getInstance().getShareConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ShareModel>>() {
                        @Override
                        public void success(BaseModel<ShareModel> model) {
                            // A code-200 reply without data shows nothing.
                            if (model.getData() != null && view != null) {
                                view.showShare(model.getData());
                            }
                        }
                    });
        }

        /**
         * 检测更新：服务器版本号更高时提示更新
         */
        public void getNewVersion() {
            // The package name and channel are the values stored by PackageUtil.init; if init has
            // not run they are null, and Retrofit leaves null query parameters out.
            getInstanceBuss().GetAppUpdate(PackageUtil.getInstance().getPackageName(), PackageUtil.getInstance().getChannel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<VersionModel>>() {
                        @Override
                        public void success(BaseModel<VersionModel> model) {
                            if (view == null) {
                                return;
                            }
                            VersionModel versionModel = model.getData();
                            // With a server versionCode of 12 and a local one of 11, needUpdate
                            // runs; an equal or lower code, or missing data, gives the "already
                            // latest" toast instead. Before PackageUtil.init the local code is 0,
                            // so any positive server code asks for an update.
                            if (versionModel != null && versionModel.getVersionCode() > PackageUtil.getInstance().getVersionCode()) {
                                view.needUpdate(versionModel);
                            } else {
                                view.showToast("当前已是最新版本");
                            }
                        }
                    });
        }

        /**
         * 退出登录：服务器注销 token 后清除本地用户（并打开登录界面）
         */
        public void loginOut() {
            getInstance().loginOut()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void success(BaseModel<Object> model) {
                            // Runs only on code 200, so if the server call fails the local user
                            // stays logged in.
                            BaseApplication.appContext.setUserLogout();
                        }
                    });
        }

    }

}
