/* Stand-in for the advert service client (thl_advertlibrary): express advert; with no advert the listener gets onSkip. */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

/**
 * 模板广告
 */
public class TTExpressAdvHelper {
    private Activity activity;
    private String location;

    public TTExpressAdvHelper(Activity activity, String location) {
        this.activity = activity;
        this.location = location;
    }

    /**
     * With no advert, onSkip runs at once on the caller's thread, before this returns. This helper
     * never calls onNetworkError.
     */
    public void showAdvert(TTExpressAdvListener listener) {
        // 没有广告
        listener.onSkip();
    }

    public interface TTExpressAdvListener {
        void onSkip();

        void onNetworkError();
    }
}
