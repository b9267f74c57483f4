/*
 * Asks the user to confirm withdrawing consent to the privacy policy in two steps behind a
 * countdown. onCreate makes the dialog non-cancelable, anchors it full-width and 550 dp tall at
 * the bottom of the screen, binds the views and starts a Timer. The Timer posts a message to the
 * handler every second, and the handler counts the confirm label down from 10. Until countdown
 * drops below zero, the confirm button ignores presses. The first accepted press swaps in a
 * stronger warning and the second runs the OkCall callback and closes; cancel just closes, and
 * dismiss stops the timer.
 */
package com.privitor.signature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privitor.signature.R;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 撤回隐私政策同意的确认弹窗
 */
public class WithdraDialog extends Dialog {


    private TextView tvBreak, tvOk, tvContent, tvTitle;

    /**
     * Created in setTimer, then cancelled and cleared in dismiss.
     */
    private Timer timer;//定时器

    public WithdraDialog(Context context) {
        super(context);
    }

    public WithdraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WithdraDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private OkCall okCall;

    public void setOkCall(OkCall okCall) {
        this.okCall = okCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdra_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        DisplayMetrics outMetrics = new DisplayMetrics();
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        setWindowSize(outMetrics.widthPixels, 550);

        tvTitle = findViewById(R.id.tvDialogTitle);
        tvContent = findViewById(R.id.tvContent);
        tvBreak = findViewById(R.id.tvBreak);
        tvOk = findViewById(R.id.tvOk);

        setClickListeners();
        setTimer();
    }


    private void setClickListeners() {
        tvBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the tick that shows (0) also moves countdown to -1, so presses work from
                // about ten seconds after onCreate, one tick before the label reads plain confirm.
                if (countdown >= 0) {
                    return;
                }
                if (isFirst) {
                    tvTitle.setText("无法继续使用应用");
                    tvContent.setText("由于您不同意我们继续向您提供基于收集数据的基础服务，您将无法使用内容中心，是否确认撤回对内容中心隐私政策的同意？");
                    isFirst = false;
                } else {
                    // dismiss sits inside the null check, so without a callback the second press
                    // leaves the dialog open.
                    if (okCall != null) {
                        okCall.OkCall();
                        dismiss();
                    }
                }
            }
        });
    }

    private int countdown = 10;

    //设置Timer
    private void setTimer() {
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only sends a message; the views are
        // changed in the handler, on the looper of the thread that built the dialog. The first
        // tick fires at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private boolean isFirst = true;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (countdown < 0) {
                tvOk.setText("确认");
                // A tick queued before dismiss can arrive after dismiss has cleared the timer.
                if (timer != null) timer.cancel();
            } else {
                tvOk.setText("确认(" + countdown + ")");
                countdown--;
            }
            return true;
        }
    });


    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field lets the handler's null check skip cancelling again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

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
        //置于屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public interface OkCall {
        void OkCall();
    }
}
