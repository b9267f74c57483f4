package com.privitor.thllibrary;

/**
 * App-wide settings; the app fills the ids in AppDelegate.
 */
public class Constant {

    /**
     * All fields are public and non-final, so read them at use time; any code may change them.
     */
    public static boolean DEBUG = false;

    public static String TENCENT_ADVERT_ID;
    public static String TencentAppId;
    public static String WechatAppId;

    // 服务器地址（设置了 app.server 时由网络层改用它）
    public static String GENERALHOST = "http://sign.example/";
    public static String GENERALHOST_BUSS = "http://api.example/";

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
