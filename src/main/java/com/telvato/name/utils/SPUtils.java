/*
 * Stores user strings in the private "tn_user" preferences through one shared instance. sp() looks
 * the file up through BaseApplication.appContext on each call.
 */
package com.telvato.name.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privitor.thllibrary.BaseApplication;

/**
 * 旧版的本地存储（uid、key、tellPhone），SharedPreferences 文件 "tn_user"。
 */
public class SPUtils {

    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return BaseApplication.appContext.getSharedPreferences("tn_user", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a getString right
        // after sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }
}
