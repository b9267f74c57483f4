/*
 * Runs an Alipay payment for a prepared order string. doPay calls the blocking PayTask.payV2 on a
 * new thread, then hands the result map to the UI thread. There handleResult maps resultStatus to
 * one callback; for example, "9000" reaches onSuccess and "6001" reaches onCancel.
 */
package com.telvato.name.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：后台线程调 PayTask.payV2，在主线程按 resultStatus 回调。
 */
public class AlipayUtil {

    private final Activity activity;
    private final String orderInfo;
    private final AlipayResultCallBack callBack;

    public AlipayUtil(Activity activity, String orderInfo, AlipayResultCallBack callBack) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callBack = callBack;
    }

    public void doPay() {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // handleResult is only reached through runOnUiThread, so every callback runs on the UI
            // thread and may touch views directly.
            activity.runOnUiThread(() -> handleResult(result));
        }).start();
    }

    private void handleResult(Map<String, String> result) {
        // A null map or a missing resultStatus ends in onError(1). The listed failure codes give 2
        // and 3, and any other status gives onError(0).
        String status = result == null ? null : result.get("resultStatus");
        if (status == null || status.isEmpty()) {
            callBack.onError(1);//结果解析错误
            return;
        }
        switch (status) {
            case "9000":
                callBack.onSuccess(result);
                break;
            case "8000":
                callBack.onDealing();
                break;
            case "6001":
                callBack.onCancel();
                break;
            case "4000":
                callBack.onError(2);//订单支付失败
                break;
            case "6002":
                callBack.onError(3);//网络连接出错
                break;
            default:
                callBack.onError(0);
                break;
        }
    }

    public interface AlipayResultCallBack {
        void onSuccess(Map<String, String> result);

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
