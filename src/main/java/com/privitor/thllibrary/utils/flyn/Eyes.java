/*
 * Sets the status bar colour and, for the light variant, picks the icon shade from the colour's
 * brightness.
 */
package com.privitor.thllibrary.utils.flyn;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class Eyes {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, since
        // setStatusBarColor has an effect only with the window drawing the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 设置颜色，浅色背景时状态栏文字用深色
     */
    public static void setStatusBarLightColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
        View decor = activity.getWindow().getDecorView();
        // The colour's weighted brightness, scaled to 0..1: white gives 1.0, above 0.5, so dark
        // icons are set; 0x3F51B5 gives (18.8 + 47.5 + 20.6) / 255 ≈ 0.34, so the light-bar flag
        // is cleared.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // The current flags are read and only the light-status-bar bit is changed, so the other
        // system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (luminance > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
