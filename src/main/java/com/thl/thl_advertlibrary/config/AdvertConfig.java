/* Stand-in for the advert service client (thl_advertlibrary): advert settings; no adverts are fetched. */
package com.thl.thl_advertlibrary.config;

import android.content.Context;

/**
 * 广告配置
 */
public class AdvertConfig {
    /**
     * Static and set from outside. The splash dialog uses appName in its title and text, so set it
     * before that dialog shows.
     */
    public static String appName;
    public static String GENERAL_HOST_BUSS;
    // 只有服务端应答才会设置它; 这里没有, 所以保持 null
    public static FreeTimeModel freeTimeModel;

    /**
     * Does nothing, and no adverts are fetched.
     */
    public static void initAdvert(Context context, String appType) {
    }

    public static void initParam(Context context, String oaid) {
    }

    /**
     * 备案信息
     */
    public static class FreeTimeModel {
        public String f_BeianUrl;
        public String f_BeianCode;

        public String getF_BeianUrl() {
            return f_BeianUrl;
        }

        public String getF_BeianCode() {
            return f_BeianCode;
        }
    }
}
