/* Stand-in for the advert service client (thl_advertlibrary): build identity and device id. */
package com.thl.thl_advertlibrary.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 应用构建信息
 */
public class AppBuildConfig {
    /**
     * A single shared instance is created eagerly. Its fields stay null or 0 until init fills
     * them, and each init call overwrites all of them.
     */
    private static AppBuildConfig instance = new AppBuildConfig();
    private String applicationId;
    private String versionName;
    private int versionCode;
    private String flavor;

    public static void init(String applicationId, String versionName, int versionCode, String flavor) {
        instance.applicationId = applicationId;
        instance.versionName = versionName;
        instance.versionCode = versionCode;
        instance.flavor = flavor;
    }

    public static AppBuildConfig getInstance() {
        return instance;
    }

    /**
     * ANDROID_ID, 没有时用一次生成并保存的 UUID
     */
    public String getCustomDeviceID(Context context) {
        // ANDROID_ID is preferred; TextUtils.isEmpty treats both null and "" as missing.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("fhad_config", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        // Only the first fallback call generates a random UUID and saves it to "fhad_config", so
        // later calls return the same id while that file exists.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
