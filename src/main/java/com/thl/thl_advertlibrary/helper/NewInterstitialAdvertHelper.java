/* Stand-in for the advert service client (thl_advertlibrary): new interstitial advert; nothing to load. */
package com.thl.thl_advertlibrary.helper;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 新插屏广告
 */
public class NewInterstitialAdvertHelper {
    private WeakReference<AppCompatActivity> activity;
    private String location;

    /**
     * The activity is held weakly, so this helper does not keep a finished screen alive.
     */
    public NewInterstitialAdvertHelper(WeakReference<AppCompatActivity> activity, String location) {
        this.activity = activity;
        this.location = location;
    }

    /**
     * Loads nothing and calls nothing back, so it may be called at any time and any number of
     * times.
     */
    public void loadNewInterstitialAd() {
    }
}
