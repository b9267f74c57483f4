/*
 * Built on the same host and by the same create as RetrofitHelper, so requests behave the same
 * way; only the cached instance is kept apart.
 */
package com.privitor.thllibrary.mvp.base.model;

import com.privitor.thllibrary.Constant;

/**
 * 上传接口（意见反馈图片、用户资料），与主接口同域名
 */
public class RetrofitHelper_Img {

    private static ApiService service;
    private static String serviceUrl;

    public static synchronized ApiService getInstance() {
        String url = RetrofitHelper.baseUrl(Constant.GENERALHOST);
        if (service == null || !url.equals(serviceUrl)) {
            service = RetrofitHelper.create(url);
            serviceUrl = url;
        }
        return service;
    }
}
