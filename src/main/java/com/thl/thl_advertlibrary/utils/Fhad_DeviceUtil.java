/* Stand-in for the advert service client (thl_advertlibrary): screen metrics. */
package com.thl.thl_advertlibrary.utils;

import android.app.Activity;

public class Fhad_DeviceUtil {

    /**
     * Width and Height read the current display metrics in pixels, so the values follow the
     * current orientation.
     */
    public static int Width(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int Height(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Density is the dp-to-pixel factor: at 3.0, 16 dp spans 48 pixels.
     */
    public static float Density(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }
}
