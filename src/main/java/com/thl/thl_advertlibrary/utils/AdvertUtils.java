/* Stand-in for the advert service client (thl_advertlibrary): there are no adverts. */
package com.thl.thl_advertlibrary.utils;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AdvertUtils {

    /**
     * 没有广告, 总是 null
     */
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        // Callers must handle null for every location, and must skip showing or clicking.
        return null;
    }

    /**
     * Does nothing, so a null model from searchFirstAdvertByLocation passes through harmlessly.
     */
    public static void clickAdvert(AppCompatActivity activity, AdvertModel model) {
    }

    /**
     * Does nothing; the layout is left untouched.
     */
    public static void showAdvert(AppCompatActivity activity, AdvertModel model, RelativeLayout layout) {
    }
}
