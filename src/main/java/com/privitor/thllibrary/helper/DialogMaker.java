package com.privitor.thllibrary.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple confirm dialogs.
 */
public class DialogMaker {

    /**
     * 确认对话框："确定" 调用 onPositive，"取消" 关闭
     */
    public static void showAlterDialog(Context context, String message, DialogInterface.OnClickListener onPositive) {
        // A null listener on "取消" just dismisses. The dialog is also cancelable by back, in which
        // case onPositive is never called.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", onPositive)
                .setNegativeButton("取消", null)
                .show();
    }
}
