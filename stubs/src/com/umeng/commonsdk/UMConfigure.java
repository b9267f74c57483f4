/* Stand-in for the umeng analytics SDK's UMConfigure (the served jar fails bytecode verification under Robolectric on Java 17): no analytics are sent. */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** No advertising id can be had here: the listener gets an empty one. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid("");
        }
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
