/*
 * Keeps a process-wide static list of activities; addActivity appends one only if the list does
 * not already contain it.
 */
package com.telvato.name.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下打开的页面。
 */
public class CacheActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
}
