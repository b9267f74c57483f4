/* Stand-in for the umeng analytics SDK's MobclickAgent: no analytics are sent. */
package com.umeng.analytics;

public class MobclickAgent {

    public static void setSessionContinueMillis(long millis) {
    }
}
