package com.privitor.thllibrary.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privitor.thllibrary.Constant;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;

/**
 * 用户协议: the server's agreement page in a WebView, with a back toolbar.
 */
public class UserAgreementActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar(pageTitle(), true);
        // This page reports no load progress, so the shared layout's bar stays hidden.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        WebView webView = findViewById(R.id.wv_show);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(serverBase() + pagePath());
    }

    /**
     * Subclasses override the title and the path to reuse this page.
     */
    protected String pageTitle() {
        return "用户协议";
    }

    protected String pagePath() {
        return "page/user_agreement.html";
    }

    /**
     * The app.server setting when given (the stub server), else the app's own host; ends with "/".
     */
    static String serverBase() {
        return RetrofitHelper.baseUrl(Constant.GENERALHOST);
    }
}
