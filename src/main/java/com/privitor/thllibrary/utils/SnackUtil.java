/*
 * Shows msg in a short Snackbar, which finds its parent from the given view.
 */
package com.privitor.thllibrary.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short Snackbar messages.
 */
public class SnackUtil {

    public static void shortShow(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
