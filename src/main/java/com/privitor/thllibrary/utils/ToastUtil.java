/*
 * Shows toasts with the application context from any thread. Calls made on the main thread show
 * the toast at once; calls from other threads post it to a Handler on the main looper.
 */
package com.privitor.thllibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privitor.thllibrary.BaseApplication;

/**
 * Toasts from any thread (shown on the main thread).
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(BaseApplication.getContext(), msg, duration).show();
        // A background thread without a looper has a null myLooper, so it also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            handler.post(toast);
        }
    }
}
