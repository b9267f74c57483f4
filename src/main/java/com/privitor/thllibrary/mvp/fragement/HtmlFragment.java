/*
 * Loads the URL from a ConfigModel into a WebView that has JavaScript enabled and an object
 * exposed to pages as js_appInvoke. Navigations are kept in the WebView or sent out by host, a
 * chrome client drives the progress bar, and the toolbar takes its title from the config's show
 * name.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.mvp.activity.web.RemoteInvokeService;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;

public class HtmlFragment extends BaseAppFragment {
    WebView mWebView;
    ProgressBar progressBar;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_web;
    }

    /**
     * Assigned in initializeView before loading and compared against by the link handler; that
     * handler's own url parameter shadows it, hence HtmlFragment.this.url there.
     */
    public String url;
    @Override
    protected void initializeView(Bundle savedInstanceState) {
        ConfigModel config = new ConfigModel();
        // The return value of getObject is not used; getUrl and getShow_name are read from config
        // afterwards.
        config.getObject();
        url=config.getUrl();
        super.initToolbar(config.getShow_name(), false);
        mWebView = rootView.findViewById(R.id.wv_show);
        progressBar = rootView.findViewById(R.id.progress_bar);
        mWebView.addJavascriptInterface(new RemoteInvokeService(getActivity()), "js_appInvoke");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setNeedInitialFocus(false);//当webview调用requestFocus时为webview设置节点
        // LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment links with this scheme cannot load in a WebView, and links to another
                // host must not get the js_appInvoke bridge, so both are handed to an external app
                // through ACTION_VIEW; with no app for the link the page stays as it is.
                if (url.startsWith("weixin://wap/pay?") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HtmlFragment.this.url).getHost())){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Loading starts only after both clients are set, so the first load already reports
        // progress to the bar.
        mWebView.loadUrl(url);
    }


    /**
     * This initializer runs at construction, before initializeView, but progressBar is only
     * touched in callbacks that follow loadUrl, by which time it is assigned.
     */
    private WebChromeClient chromeClient = new WebChromeClient()
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar is hidden at 100 and shown again when a later load reports progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
