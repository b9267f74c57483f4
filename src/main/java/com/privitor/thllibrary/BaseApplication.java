/*
 * Application subclass that publishes itself as a static context in onCreate, initializes LitePal
 * and URLConfig, and keeps the logged-in user in mUser. saveLogin and setUserLogout keep mUser,
 * the stored user object and the "use_of_login" preference in step.
 */
package com.privitor.thllibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.helper.FragmentContainerHelper;
import com.privitor.thllibrary.utils.URLConfig;

import org.litepal.LitePal;

/**
 * Base Application of the library: holds the app context and the logged-in user.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; null before the application is created.
     */
    public static BaseApplication appContext;

    /**
     * 当前登录用户，未登录时为 null
     */
    public UserModel mUser;

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the calls below and getContext() can already use it.
        appContext = this;
        LitePal.initialize(this);
        URLConfig.init();
        // 读取上次保存的用户
        mUser = new UserModel().getObject();
    }

    public boolean isLogin() {
        // A user object with an empty token counts as logged out.
        return mUser != null && !TextUtils.isEmpty(mUser.getToken());
    }

    public void saveLogin(UserModel user) {
        mUser = user;
        user.saveObject();
        // Stores the user id under "use_of_login"; logout writes an empty string there.
        PreferenceConfig.setKeyValue("use_of_login", user.getUser_id());
    }

    /**
     * 清除用户并打开登录界面
     */
    public void setUserLogout() {
        mUser = null;
        new UserModel().clearObject();
        PreferenceConfig.setKeyValue("use_of_login", "");
        // Started with the application context and the value 1 through FragmentContainerHelper.
        FragmentContainerHelper.startFragment(appContext, 1);
    }

    /**
     * 打开首页，由 App 覆盖
     */
    public void openHomeActivity(Activity activity) {
    }
}
