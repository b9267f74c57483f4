/*
 * Small string helpers: blank checks, a test of the reply code against "200", a parameter copy
 * that adds a time field, and a version-name lookup.
 */
package com.telvato.name.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串与接口返回的小工具。
 */
public class StringUtils {

    /** 旧接口的成功码 */
    private static final String SUCCESS_CODE = "200";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Unlike isEmpty, whitespace counts as empty here: "  " gives false from isEmpty but true from
     * isTrimEmpty.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isMessageOk(String code) {
        return SUCCESS_CODE.equals(code);
    }

    /** 参数表加上时间戳 "time"（与请求头 time 同值） */
    public static Map<String, String> toParams(Map<String, String> prams, String timeMillis) {
        // Copies into a new map so the caller's map is left unchanged. A "time" key already in
        // prams is overwritten by timeMillis.
        Map<String, String> params = new HashMap<>();
        if (prams != null) {
            params.putAll(prams);
        }
        params.put("time", timeMillis);
        return params;
    }

    /** 没有广告，不加任何东西 */
    public static void addAD(Activity activity, LinearLayout layout) {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package is not found.
            return "";
        }
    }
}
