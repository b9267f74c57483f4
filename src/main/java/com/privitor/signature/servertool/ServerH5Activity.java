/*
 * Shows the server's page/service.html in a WebView, with a back button that closes the activity.
 */
package com.privitor.signature.servertool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privitor.signature.R;
import com.privitor.thllibrary.Constant;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;

/**
 * 客服页面: 服务器的 page/service.html
 */
public class ServerH5Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_h5);
        findViewById(R.id.tv_server_back).setOnClickListener(v -> finish());
        // The URL is the base address for GENERALHOST with the page path appended directly, so the
        // base is expected to end with a slash.
        String base = RetrofitHelper.baseUrl(Constant.GENERALHOST);
        WebView webView = findViewById(R.id.wv_server);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(base + "page/service.html");
    }
}
