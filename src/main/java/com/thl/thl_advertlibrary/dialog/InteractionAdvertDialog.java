/* Stand-in for the advert service client (thl_advertlibrary): interstitial dialog; with no advert it closes itself. */
package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

/**
 * 插屏广告对话框
 */
public class InteractionAdvertDialog extends Dialog {
    private AdvertModel model;

    public InteractionAdvertDialog(Activity activity) {
        // Defaults to the "mainad" location.
        this(activity, "mainad");
    }

    public InteractionAdvertDialog(Activity activity, String location) {
        super(activity);
        model = AdvertUtils.searchFirstAdvertByLocation(location);
    }

    @Override
    public void show() {
        // Shown first and then dismissed right away when the location has no advert, so callers
        // can call show() without checking.
        super.show();
        // 没有广告就直接关闭
        if (model == null) {
            dismiss();
        }
    }
}
