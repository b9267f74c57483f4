/* Stand-in for MobSDK (service base, not rebuilt): records the privacy-policy grant. */
package com.mob;

public class MobSDK {

    private static volatile boolean sPolicyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // The callback is ignored here; MobSDK reports the submission's outcome to it.
        sPolicyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return sPolicyGranted;
    }
}
