/* Stand-in for the advert service client (thl_advertlibrary): ad SDK setup that does nothing. */
package com.thl.thl_advertlibrary.config;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 穿山甲配置 (没有广告 SDK, 什么都不做)
 */
public class TTAdConfigManager {

    public static TTAdConfigManager init(AppCompatActivity activity, String appId) {
        // Returns a new instance on every call. Its methods have no effect.
        return new TTAdConfigManager();
    }

    public void createAdNative(AppCompatActivity activity) {
    }

    public void requestPermissionIfNecessary(AppCompatActivity activity) {
    }
}
