/*
 * Bridge object whose annotated methods page scripts call from a WebView; every method acts on the
 * Activity passed at construction. close and login finish it. nextPageUrl opens a new
 * WebViewActivity with the url and title as "html_url" and "html_title" extras. dialog and
 * downloadFile only show their argument as a toast.
 */
package com.privitor.thllibrary.mvp.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.privitor.thllibrary.utils.ToastUtil;

public class RemoteInvokeService {

    private Activity mContext;

    public RemoteInvokeService(Activity context) {
        mContext = context;
    }


    @JavascriptInterface
    public void close() {
        mContext.finish();
    }
    @JavascriptInterface
    public void login() {
        ToastUtil.showToastLong("你还没有登录");
        if (!mContext.isFinishing()) {
            mContext.finish();
        }

    }
    @JavascriptInterface
    public void dialog(String html) {
        ToastUtil.showToastLong(html);
    }


    @JavascriptInterface
    public void nextPageUrl(String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("html_url", url);
        intent.putExtra("html_title", title);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void downloadFile(String url) {
        ToastUtil.showToastLong(url);
    }
}
