/* Stand-in for the advert service client (thl_advertlibrary): "dislike" dialog of an advert. */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 广告不感兴趣对话框
 */
public class AdvertDislikeDialog extends Dialog {
    private OnDislikeItemClick onDislikeItemClick;

    public AdvertDislikeDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Stores the listener, replacing any earlier one, and returns this so calls can be chained.
     */
    public AdvertDislikeDialog setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
        return this;
    }

    public interface OnDislikeItemClick {
        void onItemClick();
    }
}
