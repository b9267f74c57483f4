/* Stand-in for the advert service client (thl_advertlibrary): link span that opens a web page. */
package com.thl.thl_advertlibrary;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

/**
 * 点击后用 Fhad_WebPageActivity 打开 url
 */
public class ComplexClickText extends ClickableSpan {
    /**
     * The context given here is the one used when the link is clicked.
     */
    private Context context;
    private String url;
    private String title;

    public ComplexClickText(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        // If the context is not an activity, openActivity adds the new-task flag.
        Fhad_WebPageActivity.openActivity(context, url, title);
    }
}
