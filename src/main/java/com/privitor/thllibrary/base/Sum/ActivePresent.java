package com.privitor.thllibrary.base.Sum;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * What getActivePresent() returns: the page's loading view and the end of its list refresh.
 */
public class ActivePresent {

    public final LoadingView loadingView;

    /**
     * Set only by initRefreshStyle; null for pages without a refreshing list.
     */
    private XRecyclerView recyclerView;

    public ActivePresent(Activity activity) {
        loadingView = new LoadingView(activity);
    }

    void setRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Ends the pull-to-refresh and load-more of the list set by initRefreshStyle, if any.
     */
    public void refreshComplete() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            // Both are ended, so whichever of refresh or load-more is running stops.
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * A simple ProgressDialog, made on the first showLoading.
     */
    public static class LoadingView {

        private final Activity activity;
        private ProgressDialog dialog;

        LoadingView(Activity activity) {
            this.activity = activity;
        }

        public void showLoading() {
            showLoading("加载中...");
        }

        public void showLoading(String msg) {
            // A page that is gone or closing shows nothing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                // Touches outside do not close it; the back key still can.
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setMessage(msg);
            // Repeated calls only change the message and never stack dialogs.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        public void hideLoading() {
            // Does nothing when the dialog was never made or is hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
