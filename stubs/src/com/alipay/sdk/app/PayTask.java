/* Stand-in for the Alipay payment SDK (billing, not rebuilt): every payment ends unpaid unless a test says otherwise. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String sTestStatus;

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001 (not completed), or once the status a test set. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once; the real Alipay payV2 blocks its thread while the payment screen is
        // open.
        String status;
        synchronized (PayTask.class) {
            status = sTestStatus != null ? sTestStatus : "6001";
            sTestStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "支付未完成" : "");
        result.put("result", "");
        return result;
    }

    /** For tests only: the next payV2 answers this status (e.g. "9000"), once. */
    public static synchronized void setTestResult(String status) {
        sTestStatus = status;
    }
}
