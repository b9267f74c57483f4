/*
 * Bootstraps app-wide settings for the bottom-tab screen: display configuration, downloadable font
 * configs, advert settings and an update check. getTabConfig starts all four requests at once.
 * Each is independent, runs on the IO scheduler and reports on the main thread, so the callbacks
 * arrive in no fixed order. Config data goes to the view, font configs trigger downLoadTypeFace,
 * advert settings are persisted through the model's saveObject, and a newer server version
 * triggers needUpdate. No loading indicator is shown for any of them.
 */
package com.privitor.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.AdvertControlModel;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.VersionModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.bean.request.AdRequestModel;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.vp.BaseContract;
import com.privitor.thllibrary.utils.PackageUtil;
import com.google.gson.Gson;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe : 底部菜单
 */
public interface TabContract {

    /**
     * Beyond the base view, the tab screen only receives config data. Update prompts go through
     * needUpdate, which TabView inherits from the base view.
     */
    interface TabView extends BaseContract.BaseView {

        /**
         * 解析配置数据
         *
         * @param configModel
         */
        void showData(ConfigModel configModel);

        /**
         * 拿到配置文件，开始下载字体
         *
         * @param configs
         */
        void downLoadTypeFace(List<ConfigModel> configs);

    }

    /**
     * getIndexAdvert is public, so it can also be called on its own to fetch advert settings
     * without the other three requests.
     */
    class TabPresentImpl extends BaseContract.BasePresenter<TabView> {

        public TabPresentImpl() {
        }

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 拿到配置文件
         */
        public void getTabConfig() {
            getInstance().getConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ConfigModel>>() {

                        @Override
                        public void success(BaseModel<ConfigModel> configModelBaseModel) {
                            if (configModelBaseModel.getData() != null) {
                                view.showData(configModelBaseModel.getData());
                            }
                        }

                    });
            getInstance().getFontConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                        @Override
                        public void success(BaseModel<List<ConfigModel>> listBaseModel) {
                            // Fonts download only when at least one config comes back, so an empty
                            // list does nothing.
                            if (listBaseModel.getData() != null && listBaseModel.getData().size() > 0) {
                                view.downLoadTypeFace(listBaseModel.getData());
                            }
                        }

                    });
            //拿到广告配置数据
            getIndexAdvert();
            //检测更新
            getInstanceBuss().GetAppUpdate(PackageUtil.getInstance().getPackageName(), PackageUtil.getInstance().getChannel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<VersionModel>>() {
                        // The update check goes through getInstanceBuss rather than getInstance
                        // and is keyed by package name and channel.
                        @Override
                        public void success(BaseModel<VersionModel> models) {
                            if (models.getData() != null) {
                                VersionModel versionModel = models.getData();
                                // Only a strictly greater server versionCode prompts. With 12
                                // installed, 13 calls needUpdate, while 12 or 11 do nothing.
                                if (versionModel.getVersionCode() > PackageUtil.getInstance().getVersionCode()) {
                                    view.needUpdate(versionModel);
                                }
                            }
                        }
                    });
        }


        /**
         * 获取首页广告
         */
        public void getIndexAdvert() {
            // The request is built as a model and sent as one JSON string made by Gson. Ad place 0
            // is fixed here, and the user id is read from the preference key use_of_login.
            AdRequestModel adRequestModel = new AdRequestModel();
            adRequestModel.setAdPlace(0);
            adRequestModel.setUserID(PreferenceConfig.getKeyValue(
                    "use_of_login", String.class));
            adRequestModel.setAppPackage(PackageUtil.getInstance().getPackageName());
            adRequestModel.setVersionCode(PackageUtil.getInstance().getVersionCode());
            // The device id here comes from AppBuildConfig, while registration in the login
            // presenter uses PackageUtil's getCustomDeviceID.
            adRequestModel.setmCode(AppBuildConfig.getInstance()
                    .getCustomDeviceID(BaseApplication.appContext));
            getInstanceBuss().GetAppAD(new Gson().toJson(adRequestModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<AdvertControlModel>>() {
                        @Override
                        public void success(BaseModel<AdvertControlModel> advertControlModelBaseModel) {
                            if (advertControlModelBaseModel.getData() != null) {
                                // The advert model persists itself, and nothing is passed to the
                                // view.
                                advertControlModelBaseModel.getData().saveObject();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure nothing is saved. clearObject is called on a new
                            // AdvertControlModel instead, and the view is not told.
                            new AdvertControlModel().clearObject();
                        }
                    });
        }

    }


}
