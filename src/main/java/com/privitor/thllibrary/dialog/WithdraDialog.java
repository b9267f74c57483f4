/*
 * A bottom-anchored, non-cancellable dialog that confirms withdrawal of consent in two steps
 * behind a countdown. onCreate binds the views and starts a Timer. The Timer's background thread
 * sends a message each second to a Handler, which updates the OK label on the handler's thread and
 * stops the timer once the count runs out. Until then, OK taps are ignored. The first accepted tap
 * swaps in a final warning, and the second calls OkCall and dismisses. Back dismisses without
 * calling OkCall.
 */
package com.privitor.thllibrary.dialog;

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

import com.privitor.thllibrary.R;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class WithdraDialog extends Dialog {

    private TextView tvTitle,tvContent,tvBreak,tvOk;
    /**
     * The countdown starts at 10 and shows 10 down to 0, so OK works only after about 11 ticks,
     * when countdown reaches -1.
     */
    private int countdown = 10;
    /**
     * Tracks which of the two confirmation steps an OK tap is on.
     */
    private boolean isFirst = true;
    private OkCall okCall;
    public void setOkCall(OkCall okCall) {
        this.okCall = okCall;
    }
    public WithdraDialog(Context context) {
        super(context);
    }

    public WithdraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WithdraDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdra_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setWindowSize(metrics.widthPixels , 550);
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
            public void onClick(View view) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracing the countdown: the ticks at 0 s through 10 s show 10 down to 0, which
                // leaves countdown at -1. Taps before then do nothing.
                if (countdown >= 0) return;
                if (isFirst) {
                    // The first accepted tap only replaces the title and message, so the user must
                    // press OK twice to confirm.
                    tvTitle.setText("无法继续使用应用");
                    tvContent.setText("由于您不同意我们继续向您提供基于收集数据的基础服务，您将无法使用内容中心，是否确认撤回对内容中心隐私政策的同意？");
                    isFirst = false;
                } else {
                    if(okCall!=null) okCall.OkCall();
                    dismiss();
                }
            }
        });
    }

    public interface OkCall{
        void OkCall();
    }

    private Timer timer;
    /**
     * The first tick fires at once, then one follows every 1000 ms. The UI is never touched on the
     * Timer's thread; each tick is forwarded to handler.
     */
    private void setTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    /**
     * Built as a field during construction, so its messages run on the thread that created the
     * dialog, where the views may be changed.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (countdown < 0) {
                tvOk.setText("确认");
                // Cancelling stops further ticks; a message already queued can still arrive and
                // set the same text again, also after dismiss has cleared the timer.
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
        // The timer is cancelled and cleared, so no new ticks are scheduled after the dialog
        // closes.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Same sizing as the consent dialog, but the window is anchored to the bottom of the screen.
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
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Rounds to the nearest pixel. For example, 550 dp at density 3.0 gives 1650.5, which becomes
     * 1650 px.
     */
    public int dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
