/*
 * Builds a titleless dialog from tn_dialog_loading and puts msg in tv_loading_msg.
 * requestWindowFeature must come before setContentView for the title to be removed.
 */
package com.telvato.name.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.telvato.name.R;

/**
 * 加载框：转圈加一行文字。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tn_dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
    }
}
