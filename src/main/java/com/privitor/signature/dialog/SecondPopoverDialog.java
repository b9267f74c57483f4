/*
 * Shows a welcome dialog that links to the user agreement and privacy policy and lets the user
 * accept or decline. onCreate locks the dialog against back-press and outside taps, and sizes it
 * to full screen width and a 550 dp height centred on screen. It then binds the views, wires the
 * buttons and fills the text. Both buttons call the optional SecondPopoverDialogCall first and
 * then dismiss, so the caller decides what declining or accepting means. Clickable spans in the
 * body text open the matching agreement screen without closing the dialog.
 */
package com.privitor.signature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privitor.signature.R;
import com.privitor.thllibrary.mvp.activity.PrivateAgreementActivity;
import com.privitor.thllibrary.mvp.activity.UserAgreementActivity;
import com.tencent.mm.opensdk.utils.Log;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Objects;

/**
 * 二次弹窗
 */
public class SecondPopoverDialog extends Dialog {

    private TextView tvBreak, tvOk, tvseContent, tvContentTitle;


    public SecondPopoverDialog(Context context) {
        super(context);
    }

    public SecondPopoverDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SecondPopoverDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Optional; when it is unset, both buttons only close the dialog.
     */
    private SecondPopoverDialogCall secondPopoverDialogCall;


    public void setOkCall(SecondPopoverDialogCall secondPopoverDialogCall) {
        this.secondPopoverDialogCall = secondPopoverDialogCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondpopover_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Throws a NullPointerException when the dialog has no window.
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Width is passed in raw pixels, while the height is given in dp and converted in
        // setWindowSize.
        setWindowSize(outMetrics.widthPixels, 550);

        tvBreak = findViewById(R.id.tvSeBreak);
        tvOk = findViewById(R.id.tvSeOk);
        tvseContent = findViewById(R.id.tvseContent);
        tvContentTitle = findViewById(R.id.tvContentTitle);

        setClickListeners();
        setData();
    }


    private void setClickListeners() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondPopoverDialogCall != null) {
                    secondPopoverDialogCall.BreakCall();
                }
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondPopoverDialogCall != null) {
                    secondPopoverDialogCall.OkCall();
                }
                dismiss();
            }
        });

    }


    //设置数据
    private void setData() {
        // The format string takes the app name twice and must contain both titles in 《》 brackets.
        // If a title is missing, indexOf returns -1, which would give setSpan a negative start and
        // make it throw.
        String str = String.format(getContext().getString(R.string.seeagreement), AdvertConfig.appName, AdvertConfig.appName);
        SpannableString ss = new SpannableString(str);
        // Each span covers the six characters of a bracketed title (two brackets plus four
        // characters), so the brackets are also red and clickable.
        ss.setSpan(new MyClickText(getContext(), "用户协议"),
                str.indexOf("《用户协议》"), str.indexOf("《用户协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new MyClickText(getContext(), "隐私政策"),
                str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvseContent.setText(ss);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tvseContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContentTitle.setText("欢迎使用" + AdvertConfig.appName);


    }


    private boolean isFirst = true;


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns quietly when there is no window. The transparent background replaces the default
     * window background, so only the layout's content is drawn.
     */
    public void setWindowSize(int w, int h) {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        Log.d("TTTTTTTTTTTTTT", "w===" + w + "h====" + h);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = dp2px(h);
        lp.width = w;
        dialogWindow.setAttributes(lp);
        //置于屏幕中间
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Rounds to the nearest pixel: 550 dp at density 2.75 gives 1512.5 + 0.5 = 1513, and at
     * density 3 gives 1650.5, truncated to 1650.
     */
    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public interface SecondPopoverDialogCall {
        void BreakCall();

        void OkCall();
    }


    /**
     * Non-static inner span whose title picks the screen it opens.
     */
    public class MyClickText extends ClickableSpan {


        private Context context;
        private String title;


        public MyClickText(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link colour set by the superclass with red and drops the underline.
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // Only the exact privacy title opens the privacy screen; any other title, including a
            // mistyped one, opens the user agreement.
            if (title.equals("隐私政策")) {
                Intent intent = new Intent(context, PrivateAgreementActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, UserAgreementActivity.class);
                context.startActivity(intent);
            }

        }
    }


}
