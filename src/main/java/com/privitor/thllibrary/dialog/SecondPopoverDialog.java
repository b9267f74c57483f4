/*
 * A modal, non-cancellable consent dialog that shows a formatted agreement text with four tappable
 * links, plus OK and back buttons. onCreate sizes the window, binds the views, wires the buttons
 * and fills the text. The dialog cannot be cancelled by back press or an outside touch, so each
 * close goes through a button, which reports to the optional SecondPopoverDialogCall and then
 * dismisses. Two links open local agreement activities through MyClickText, and two open URLs from
 * URLConfig through ComplexClickText.
 */
package com.privitor.thllibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.activity.PrivateAgreementActivity;
import com.privitor.thllibrary.mvp.activity.UserAgreementActivity;
import com.privitor.thllibrary.utils.URLConfig;
import com.tencent.mm.opensdk.utils.Log;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Objects;

public class SecondPopoverDialog extends Dialog {

    private TextView tvBreak,tvOk,tvseContent,tvContentTitle;
    private boolean isFirst = true;
    private SecondPopoverDialogCall secondPopoverDialogCall;
    public void setOkCall(SecondPopoverDialogCall secondPopoverDialogCall) {
        this.secondPopoverDialogCall = secondPopoverDialogCall;
    }
    public SecondPopoverDialog(Context context) {
        super(context);
    }

    public SecondPopoverDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SecondPopoverDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.secondpopover_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is the full screen width in pixels, and height is 550 dp converted by dp2px.
        setWindowSize(metrics.widthPixels , 550);
        tvBreak = findViewById(R.id.tvSeBreak);
        tvOk = findViewById(R.id.tvSeOk);
        tvseContent = findViewById(R.id.tvseContent);
        tvContentTitle = findViewById(R.id.tvContentTitle);
        // setData must run after the views are bound, since it writes into tvseContent and
        // tvContentTitle.
        setClickListeners();
        setData();
    }
    private void setClickListeners() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional. The dialog dismisses whether or not one is set.
                if(secondPopoverDialogCall != null) secondPopoverDialogCall.BreakCall();
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(secondPopoverDialogCall != null) secondPopoverDialogCall.OkCall();
                dismiss();
            }
        });
    }


    private void setData() {
        // The format string is filled with the app name in two places. It must contain all four
        // bracketed titles below: indexOf returns -1 for a missing one, and setSpan rejects that
        // start.
        String text = String.format(getContext().getString(R.string.seeagreement), AdvertConfig.appName,AdvertConfig.appName);
        SpannableString spannableString = new SpannableString(text);
        //设置不同位置的字体颜色及点击事件
        MyClickText agreementClickText = new MyClickText(getContext(),"用户协议");
        // The span length 6 is the title's four characters plus its two brackets, so the brackets
        // are tappable too.
        spannableString.setSpan(agreementClickText, text.indexOf("《用户协议》"),
                text.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MyClickText privacyClickText = new MyClickText(getContext(),"隐私政策");

        spannableString.setSpan(privacyClickText, text.indexOf("《隐私政策》"),
                text.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ComplexClickText manifestClickText =  new ComplexClickText(getContext(),URLConfig.userManifestUrl,"个人信息清单");

        // Here the length is 8: six characters plus two brackets.
        spannableString.setSpan(manifestClickText, text.indexOf("《个人信息清单》"),
                text.indexOf("《个人信息清单》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ComplexClickText manifestShareClickText =  new ComplexClickText(getContext(), URLConfig.userManifestShareUrl,"第三方信息共享清单");

        // Here the length is 11: nine characters plus two brackets.
        spannableString.setSpan(manifestShareClickText, text.indexOf("《第三方信息共享清单》"),
                text.indexOf("《第三方信息共享清单》") + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvseContent.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        tvseContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContentTitle.setText("欢迎使用"+ AdvertConfig.appName);
    }


    /**
     * A link span that draws red with no underline. On tap, it chooses its target activity from
     * the title it was built with.
     */
    public class MyClickText extends ClickableSpan {
        private Context context;
        private String title;

        public MyClickText(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            //去除默认的下划线
            ds.setUnderlineText(false);
        }

        //添加点击事件
        @Override
        public void onClick(@NonNull View view) {
            // Only this exact title opens the privacy activity; any other title opens the user
            // agreement activity.
            if (title.equals("隐私政策")) {
                Intent intent = new Intent(context, PrivateAgreementActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, UserAgreementActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public interface SecondPopoverDialogCall {
        void OkCall();

        void BreakCall();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
    /**
     * h is in dp and w is in pixels. A window that is not yet attached is left unchanged.
     */
    public void setWindowSize(int w, int h) {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        Log.d("TTTTTTTTTTTTTT", "w===" + w + "h====" + h);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = dp2px(h);
        params.width = w;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Rounds to the nearest pixel. For example, 550 dp at density 2.0 gives 1100.5, which is
     * truncated to 1100.
     */
    public int dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
