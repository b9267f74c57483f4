/* Stand-in for the advert service client (thl_advertlibrary): no advert text to copy. */
package com.thl.thl_advertlibrary.network;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static helpers only. The copy call takes the activity but acts on nothing.
 */
public class Fhad_HttpMethodUtils {

    /**
     * 没有广告口令, 剪贴板不变
     */
    public static void CopyStringToClipboard(AppCompatActivity activity) {
    }
}
