/*
 * Loads the home screen's content: banners, module categories, scrolling font data, display
 * configuration and per-category sign lists. Each request method of HomePresentImpl fires one
 * independent request on the IO scheduler and delivers its result on the main thread to one
 * HomeView callback. No loading indicator is shown and the calls share no state, so they can be
 * issued in any order and their results may arrive in any order. A result is dropped rather than
 * shown when its data is null, a list is empty, or no view is attached.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.privitor.thllibrary.bean.BannerModel;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.bean.sign.ClassModel;
import com.privitor.thllibrary.bean.sign.HomeFontData;
import com.privitor.thllibrary.bean.sign.SignModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface HomeContract {

    /**
     * showModuleData and the paged showSignData get back the moduleNo, moduleType and fontPager
     * the caller passed in, so the view can tell which slot a result belongs to when several
     * requests are in flight. The two showSignData overloads differ only in parameters: one takes
     * a page index and a list, the other the scrolling font data.
     */
    interface HomeView extends BaseContract.BaseView {

        /**
         * 拿到Bnner数据
         *
         * @param bannerModels
         */
        void showData(List<BannerModel> bannerModels);

        /**
         * 显示分类数据
         *
         * @param classModels
         */
        void showModuleData(int moduleNo, List<ClassModel> classModels, String moduleType);

        /**
         * 添加字体数据
         *
         * @param signTypePager
         * @param signModels
         */
        void showSignData(int signTypePager, List<SignModel> signModels);

        /**
         * 获取首页滚动字体数据
         *
         * @param homeFontData
         */
        void showSignData(HomeFontData homeFontData);

        /**
         * 设置首页样式
         *
         * @param config
         */
        void showSign(ConfigModel config);

    }

    class HomePresentImpl extends BaseContract.BasePresenter<HomeView> {

        public HomePresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 获取banner数据
         *
         * @param bannerType
         */
        public void getBannerData(String bannerType) {
            getInstance().getBanner(bannerType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<BannerModel>>>() {

                        @Override
                        public void success(BaseModel<List<BannerModel>> listBaseModel) {
                            // The view check matters because the result arrives asynchronously and
                            // no view may be attached by then. A null or empty banner list is
                            // ignored, so the view is not called at all.
                            if (listBaseModel.getData() != null && listBaseModel.getData().size() > 0 && view != null) {
                                view.showData(listBaseModel.getData());
                            }
                        }

                    });
        }

        /**
         * 获取模块分类数据
         *
         * @param moduleType 模块类型
         */
        public void getModuleData(int moduleNo, String moduleType) {
            getInstance().getSeries(moduleType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<ClassModel>>>() {

                        @Override
                        public void success(BaseModel<List<ClassModel>> listBaseModel) {
                            if (listBaseModel.getData() != null && listBaseModel.getData().size() > 0 && view != null) {
                                // moduleNo and moduleType are captured from the method arguments,
                                // so each response is routed to the module that requested it even
                                // if responses return out of order.
                                view.showModuleData(moduleNo, listBaseModel.getData(), moduleType);
                            }
                        }

                    });
        }

        /**
         * 获取首页滚动字体数据
         */
        public void getHomeFont() {
            getInstance().homeFont()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<HomeFontData>>() {

                        @Override
                        public void success(BaseModel<HomeFontData> homeFontDataBaseModel) {
                            // Unlike the list requests, there is no size check here, so any
                            // non-null payload is shown.
                            if (homeFontDataBaseModel.getData() != null && view != null) {
                                view.showSignData(homeFontDataBaseModel.getData());
                            }
                        }

                    });
        }

        /**
         * 获取首页样式配置
         */
        public void getShowConfig() {
            getInstance().getShowConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ConfigModel>>() {

                        @Override
                        public void success(BaseModel<ConfigModel> configModelBaseModel) {
                            if (configModelBaseModel.getData() != null && view != null) {
                                view.showSign(configModelBaseModel.getData());
                            }
                        }

                    });
        }

        /**
         * 获取系列详情数据
         *
         * @param fontPager
         * @param classId
         */
        public void getSignData(int fontPager, String classId) {
            // fontPager is not sent to the server. It only travels with the result back to
            // showSignData. This is the only request here that overrides onError, adding a toast
            // that is shown only while a view is attached.
            getInstance().getFont(classId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<SignModel>>>() {

                        @Override
                        public void success(BaseModel<List<SignModel>> listBaseModel) {
                            if (listBaseModel.getData() != null && listBaseModel.getData().size() > 0 && view != null) {
                                view.showSignData(fontPager, listBaseModel.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (view != null) {
                                view.showToast(e.getMessage());
                            }
                        }

                    });
        }

    }


}
