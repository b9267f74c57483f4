/* Stand-in for the advert service client (thl_advertlibrary): splash base without adverts. */
package com.thl.thl_advertlibrary.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.AdvertConfig;

/**
 * 启动页基类: initView(); 需要时弹出协议对话框 (同意 -> confirm(), 不同意 -> negative()), 否则 skip().
 * 没有开屏广告, 所以同意之后直接 skip()。
 */
public class Fhad_BaseSplashActivity extends AppCompatActivity {
    /**
     * Public so subclasses can bind them in initView; this base class does not use them itself.
     */
    public RelativeLayout rl_content;
    public Button bt_confirm;
    /**
     * Kept so dismissAgreement and updateAdvert can check whether the agreement dialog is showing.
     * It is null until showAgreementDialog runs.
     */
    private AlertDialog agreementDialog;
    // skip() 只走一次
    private boolean skipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the agreement check, so a subclass's views exist before any dialog
        // appears or skip runs.
        initView();
        if (showAgreement()) {
            showAgreementDialog();
        } else {
            goOn();
        }
    }

    public void initView() {
    }

    /**
     * Defaults to false, so unless a subclass overrides it the splash goes straight on.
     */
    public boolean showAgreement() {
        return false;
    }

    /**
     * By default this only finishes the splash; goOn ensures it runs at most once.
     */
    public void skip() {
        finish();
    }

    public void initSpannableString(TextView textView, String content) {
        textView.setText(content);
    }

    private void showAgreementDialog() {
        TextView textView = new TextView(this);
        // Converts 20 dp to pixels, for example 60 px at density 3. The bottom padding is 0.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, 0);
        String content = String.format(getString(R.string.seeagreement), AdvertConfig.appName, AdvertConfig.appName);
        initSpannableString(textView, content);
        // Without LinkMovementMethod, clickable spans added by initSpannableString would not
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog is not cancelable, so back or an outside tap cannot close it; the user must
        // pick agree or disagree.
        agreementDialog = new AlertDialog.Builder(this)
                .setTitle("欢迎使用" + AdvertConfig.appName)
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> confirm())
                .setNegativeButton("不同意", (dialog, which) -> negative())
                .create();
        agreementDialog.show();
    }

    /**
     * 同意: 关闭对话框并继续
     */
    public void confirm() {
        dismissAgreement();
        // Closing the dialog before skip keeps it from outliving the finished activity.
        goOn();
    }

    /**
     * 不同意: 只关闭对话框
     */
    public void negative() {
        dismissAgreement();
    }

    /**
     * 没有广告可更新; 若启动页还停在这里 (例如二次弹窗里同意), 就继续 skip()
     */
    public void updateAdvert() {
        // 放到主线程队列里, 让调用方先关掉自己的对话框
        new Handler(Looper.getMainLooper()).post(() -> {
            // Proceeds only while the activity is alive and no agreement dialog is visible, so an
            // open agreement keeps the splash waiting.
            if (!isFinishing() && (agreementDialog == null || !agreementDialog.isShowing())) {
                goOn();
            }
        });
    }

    private void dismissAgreement() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }

    private void goOn() {
        // confirm and updateAdvert can both reach this point; the flag lets only the first call
        // run skip.
        if (!skipped) {
            skipped = true;
            skip();
        }
    }
}
