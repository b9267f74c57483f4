/*
 * Configures the application process at startup and supplies the home-screen launch for the base
 * application class. onCreate passes the build's id, version and flavor to two library config
 * holders and sets library-wide debug and third-party app id constants. It then fills the advert
 * host and app name before calling initAdvert. openHomeActivity starts HomeActivity from a given
 * activity and finishes that activity.
 */
package com.privitor.signature;

import android.app.Activity;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.privitor.signature.ui.HomeActivity;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.Constant;
import com.privitor.thllibrary.utils.PackageUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

public class AppDelegate extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        AppBuildConfig.init(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
        PackageUtil.init(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
        Constant.setDebug(false);//测试模式
        Constant.TENCENT_ADVERT_ID = "TENCENT_ADVERT_ID_PLACEHOLDER";
        Constant.TencentAppId = "TENCENT_APP_ID_PLACEHOLDER";
        Constant.WechatAppId = "WECHAT_APP_ID_PLACEHOLDER";

        // Both advert fields are assigned here, before initAdvert is called below.
        AdvertConfig.GENERAL_HOST_BUSS = Constant.GENERALHOST_BUSS;
        AdvertConfig.appName = getResources().getString(R.string.app_name);
        AdvertConfig.initAdvert(this, "BookStore");
    }

    @Override
    public void openHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so Back from HomeActivity does not
        // return to it.
        activity.finish();
    }
}
