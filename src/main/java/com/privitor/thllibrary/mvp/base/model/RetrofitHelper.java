/*
 * Builds and caches the main ApiService. getInstance works out the base URL on every call and
 * rebuilds the service only when that URL differs from the cached one. baseUrl lets the app.server
 * system property replace the given host for every helper, and create is shared with
 * RetrofitHelper_Buss and RetrofitHelper_Img, so all three get the same token interceptor, Gson
 * converter and RxJava2 call adapter.
 */
package com.privitor.thllibrary.mvp.base.model;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.Constant;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 主接口（Constant.GENERALHOST）。设置了系统属性 app.server 时改用该地址。
 */
public class RetrofitHelper {

    private static ApiService service;
    private static String serviceUrl;

    public static synchronized ApiService getInstance() {
        String url = baseUrl(Constant.GENERALHOST);
        // Setting app.server while the app runs changes the URL, so the next call builds a new
        // service; with no change the cached instance is returned.
        if (service == null || !url.equals(serviceUrl)) {
            service = create(url);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * app.server + "/"，未设置时用默认域名
     */
    public static String baseUrl(String host) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return host;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    static ApiService create(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // 已登录时带上 token
                    if (BaseApplication.appContext != null && BaseApplication.appContext.mUser != null
                            && BaseApplication.appContext.mUser.getToken() != null) {
                        builder.header("token", BaseApplication.appContext.mUser.getToken());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
