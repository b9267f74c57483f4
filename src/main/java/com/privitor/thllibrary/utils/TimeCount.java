/*
 * A CountDownTimer that passes each onTick and onFinish to the TimeOutCallback given at
 * construction. Counting begins only when start() is called, and the callback must be non-null
 * because it is called without a check.
 */
package com.privitor.thllibrary.utils;

import android.os.CountDownTimer;

/**
 * Countdown that reports to a callback (the SMS code button).
 */
public class TimeCount extends CountDownTimer {

    private final TimeOutCallback callback;

    public TimeCount(long millisInFuture, long countDownInterval, TimeOutCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    public interface TimeOutCallback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
