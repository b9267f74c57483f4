/* Stand-in for the bytedance ad SDK (not rebuilt): a loaded interstitial ad; none is ever served here. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.thl.thl_advertlibrary.dialog.AdvertDislikeDialog;

public interface TTNativeExpressAd {

    void setExpressInteractionListener(AdInteractionListener listener);

    /** Takes the app's own dislike dialog. */
    void setDislikeDialog(AdvertDislikeDialog dialog);

    void setDownloadListener(TTAppDownloadListener listener);

    void showInteractionExpressAd(Activity activity);

    interface AdInteractionListener {

        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
