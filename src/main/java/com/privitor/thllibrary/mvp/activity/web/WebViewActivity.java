/*
 * Loads the html_url extra into a WebView, with the html_title extra as the toolbar title.
 * JavaScript, DOM storage and script-opened windows are on, caching is off, and a
 * RemoteInvokeService is exposed to page scripts as js_appInvoke. A WebViewClient keeps navigation
 * inside the WebView only while the link's host equals the host of html_url, and hands other links
 * to the system. A WebChromeClient drives the progress bar.
 */
package com.privitor.thllibrary.mvp.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;

/**
 * A web page (extras html_url, html_title) with the same "js_appInvoke" bridge as HtmlFragment.
 */
public class WebViewActivity extends BaseAppActivity {

    WebView mWebView;
    ProgressBar progressBar;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar(getIntent().getStringExtra("html_title"), true);
        mWebView = findViewById(R.id.wv_show);
        progressBar = findViewById(R.id.progress_bar);
        // Added before loadUrl at the end of this method; injected objects become visible to
        // scripts only on the next page load, so the first page can already call js_appInvoke.
        mWebView.addJavascriptInterface(new RemoteInvokeService(this), "js_appInvoke");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // As in HtmlFragment: links to another host open outside, without the bridge.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("html_url")).getHost())) {
                    return false;
                }
                try {
                    // If no app can handle the link, the exception is only logged, and returning
                    // true still keeps the page from loading inside this WebView.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden at exactly 100 and shown again for any lower value, so it
                // reappears when the next navigation starts.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("html_url"));
    }
}
