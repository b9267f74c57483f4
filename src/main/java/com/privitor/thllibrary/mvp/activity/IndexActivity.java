/*
 * Splash screen that holds app start until the user accepts the agreement. The base splash flow
 * calls showAgreement to decide whether to ask, then confirm or negative for the user's choice,
 * and skip to go to the home screen. Accepting, directly or through the second dialog, runs
 * confirmAgment: it starts the analytics and sharing SDKs, passes the device OAID to the advert
 * config and stores the accepted flag. initSpannableString turns the four bracketed document
 * titles in the agreement text into clickable links.
 */
package com.privitor.thllibrary.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.dialog.SecondPopoverDialog;
import com.privitor.thllibrary.utils.URLConfig;
import com.mob.MobSDK;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class IndexActivity extends Fhad_BaseSplashActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_index);
        rl_content = findViewById(R.id.rl_content);
        bt_confirm = findViewById(R.id.bt_confirm);
    }

    @Override
    public boolean showAgreement() {
        // Asks only while the stored "user_agreement" flag is not true; confirmAgment writes it as
        // its last step, so later launches skip the prompt.
        return !PreferenceConfig.getKeyValue("user_agreement", boolean.class);
    }

    @Override
    public void skip() {
        BaseApplication.appContext.openHomeActivity(this);
    }


    @Override
    public void confirm() {
        super.confirm();
        confirmAgment();
    }

    @Override
    public void negative() {
        super.negative();
        // Declining does not close the app at once. A second dialog gives another chance: OK runs
        // the same consent path as confirm, and the other button finishes the activity.
        dialog = new SecondPopoverDialog(this);
        dialog.setOkCall(new SecondPopoverDialog.SecondPopoverDialogCall() {
            @Override
            public void OkCall() {
                confirmAgment();
            }

            @Override
            public void BreakCall() {
                finish();
            }
        });
        dialog.show();
    }

    private void confirmAgment() {
        //获取oaid
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                AdvertConfig.initParam(IndexActivity.this, oaid);
                updateAdvert();
            }
        });
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        //分享同意
        MobSDK.submitPolicyGrantResult(true, null);
        UMConfigure.preInit(this, null, null);
        UMConfigure.setLogEnabled(false);
        //设置两次启动时间间隔为40s
        MobclickAgent.setSessionContinueMillis(40000);
        // Stored last, after the SDK setup calls, so showAgreement returns false on the next
        // launch.
        PreferenceConfig.setKeyValue("user_agreement", true);
    }

    @Override
    public void initSpannableString(TextView tv_content2, String content) {
        SpannableString systext = new SpannableString(content);
        // Each span covers the title including its brackets: 《用户协议》 and 《隐私政策》 are 6 chars,
        // 《个人信息清单》 8, 《第三方信息共享清单》 11. content must contain all four titles, since a missing one
        // gives indexOf -1 and an invalid span range.
        systext.setSpan(new MyClickText(IndexActivity.this, "用户协议"), content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        systext.setSpan(new MyClickText(IndexActivity.this, "隐私政策"), content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        systext.setSpan(new ComplexClickText(this, URLConfig.userManifestUrl, "个人信息清单"),
                content.indexOf("《个人信息清单》"), content.indexOf("《个人信息清单》") + 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        systext.setSpan(new ComplexClickText(this, URLConfig.userManifestShareUrl, "第三方信息共享清单"),
                content.indexOf("《第三方信息共享清单》"), content.indexOf("《第三方信息共享清单》") + 11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content2.setText(systext);
        // LinkMovementMethod routes taps to the spans' onClick; without it the spans only change
        // how the text is drawn.
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SecondPopoverDialog dialog;

    /**
     * Link span for the two in-app agreement pages; the two list titles use ComplexClickText with
     * a URL instead.
     */
    public class MyClickText extends ClickableSpan {
        private String title;
        private Context context;

        public MyClickText(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xffff0000);// 设置文字颜色
            ds.setUnderlineText(false);// 设置没有下划线
        }

        /**
         * 根据意图跳转界面
         */
        @Override
        public void onClick(View widget) {
            Intent intent;
            // Only the privacy title opens PrivateAgreementActivity; any other title, here the
            // user agreement, opens UserAgreementActivity.
            if (title.equals("隐私政策")) {
                intent = new Intent(IndexActivity.this, PrivateAgreementActivity.class);
                IndexActivity.this.startActivity(intent);
            } else {
                intent = new Intent(IndexActivity.this, UserAgreementActivity.class);
                IndexActivity.this.startActivity(intent);
            }
        }
    }

}
