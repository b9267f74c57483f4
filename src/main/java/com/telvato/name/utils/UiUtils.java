/*
 * Loads images with Glide and converts sizes to pixels.
 */
package com.telvato.name.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载与尺寸换算。
 */
public class UiUtils {

    public static void setImageToView(Activity activity, String url, ImageView iv) {
        Glide.with(activity).load(url).into(iv);
    }

    public static int dip2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 宽 = 屏宽 / num，高 = 宽 / scale */
    public static void setWidth(Activity activity, ImageView iv, int num, double scale) {
        int width = activity.getResources().getDisplayMetrics().widthPixels / num;
        // The view must already have layout params, as it does after being inflated into a parent,
        // before its size can be set here.
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = width;
        lp.height = (int) (width / scale);
        iv.setLayoutParams(lp);
    }
}
