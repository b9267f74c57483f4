/*
 * Title-less dialog for the home screen: cancel only dismisses it, while exit dismisses it and
 * then finishes the HomeActivity passed in.
 */
package com.privitor.signature.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.privitor.signature.R;
import com.privitor.signature.ui.HomeActivity;

/**
 * 首页返回键弹出的退出对话框: "退出" 关闭首页, "取消" 留下
 */
public class ClosedAdvertDialog extends Dialog {
    private HomeActivity activity;

    public ClosedAdvertDialog(HomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_closed_advert);
        findViewById(R.id.tv_closed_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_closed_exit).setOnClickListener(v -> {
            // Dismissed before finishing so the dialog does not outlive the activity's window.
            dismiss();
            activity.finish();
        });
    }
}
