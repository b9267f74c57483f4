package com.privitor.thllibrary.utils;

import com.privitor.thllibrary.Constant;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;

/**
 * Addresses of the info-list pages, on the same host as the Retrofit helpers.
 */
public class URLConfig {

    // 个人信息清单
    public static String userManifestUrl;
    // 第三方信息共享清单
    public static String userManifestShareUrl;

    static {
        // Class loading fills the fields once, so init must run again if app.server changes later.
        init();
    }

    /**
     * Reads the "app.server" setting again (the Application calls it on create).
     */
    public static void init() {
        String base = RetrofitHelper.baseUrl(Constant.GENERALHOST);
        userManifestUrl = base + "page/info_list.html";
        userManifestShareUrl = base + "page/share_list.html";
    }
}
