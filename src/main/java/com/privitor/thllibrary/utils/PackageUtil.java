/*
 * Holds the app's build identity in static fields, which init sets and the instance getters read.
 * Before init, the getters return null, or 0 for the version code. It also checks whether a
 * package is installed and supplies a device id that falls back to a generated one saved in
 * preferences.
 */
package com.privitor.thllibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.privitor.thllibrary.config.PreferenceConfig;

import java.util.UUID;

/**
 * Build identity of the app (set once by the Application) and package helpers.
 */
public class PackageUtil {

    /**
     * The instance holds no state of its own; every getter reads the static fields.
     */
    private static final PackageUtil instance = new PackageUtil();

    private static String appId;
    private static String versionName;
    private static int versionCode;
    private static String flavor;

    /**
     * Must run before any getter is used; for example, the update check in VersionContract
     * compares the server's version against versionCode.
     */
    public static void init(String appId, String versionName, int versionCode, String flavor) {
        PackageUtil.appId = appId;
        PackageUtil.versionName = versionName;
        PackageUtil.versionCode = versionCode;
        PackageUtil.flavor = flavor;
    }

    public static PackageUtil getInstance() {
        return instance;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return appId;
    }

    /**
     * 渠道 = 构建的 flavor
     */
    public String getChannel() {
        return flavor;
    }

    public boolean isAppInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException when the package cannot be found, which
            // is turned into false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ANDROID_ID；取不到时用一个保存下来的随机 id
     */
    public String getCustomDeviceID(Context context) {
        // When ANDROID_ID is empty, the saved custom_device_id is used; if that is missing too, a
        // random UUID without dashes (32 hex characters) is made and saved, so later calls return
        // the same id while the preference is kept.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceConfig.getKeyValue("custom_device_id", String.class);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            PreferenceConfig.setKeyValue("custom_device_id", id);
        }
        return id;
    }
}
