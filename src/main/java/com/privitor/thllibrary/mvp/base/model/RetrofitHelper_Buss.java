/*
 * Same cached, URL-checked service as RetrofitHelper, but for Constant.GENERALHOST_BUSS. When
 * app.server is set, baseUrl ignores the host, so this helper then targets the same server as the
 * others.
 */
package com.privitor.thllibrary.mvp.base.model;

import com.privitor.thllibrary.Constant;

/**
 * 业务接口（Constant.GENERALHOST_BUSS：版本更新、广告配置）
 */
public class RetrofitHelper_Buss {

    private static ApiService service;
    private static String serviceUrl;

    public static synchronized ApiService getInstance() {
        String url = RetrofitHelper.baseUrl(Constant.GENERALHOST_BUSS);
        if (service == null || !url.equals(serviceUrl)) {
            service = RetrofitHelper.create(url);
            serviceUrl = url;
        }
        return service;
    }
}
