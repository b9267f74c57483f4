/* Stand-in for the advert service client (thl_advertlibrary): a plain WebView page. */
package com.thl.thl_advertlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.thl.thl_advertlibrary.R;

/**
 * 网页界面: extras "url" / "title"
 */
public class Fhad_WebPageActivity extends Activity {

    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, Fhad_WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhad_activity_web_page);
        ((TextView) findViewById(R.id.fhad_tv_web_title)).setText(getIntent().getStringExtra("title"));
        // The back view finishes the page rather than stepping back through web history.
        findViewById(R.id.fhad_tv_web_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.fhad_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the page blank, with only the title set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
