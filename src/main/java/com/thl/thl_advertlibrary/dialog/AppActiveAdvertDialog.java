/*
 * Shows a centered, undimmed, non-cancelable dialog for the first advert stored for the "active"
 * location. The constructor picks that advert. onCreate sizes the window from the screen width in
 * dp and the advert's aspect ratio, and wires the click strip. onStart then either sets up an
 * express ad request for type 9 adverts or goes straight to fullDismiss, which copies to the
 * clipboard and closes. In bindAdListener, the ad's close, click and render-failure callbacks all
 * end in that same fullDismiss path. dismiss and hide run their superclass call through
 * rl_content's message queue.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

public class AppActiveAdvertDialog extends Dialog {
    private static final String TAG = "AppActiveAdvertDialog";
    TTNativeExpressAd mTTAd;
    AppCompatActivity activity;
    AdvertModel model;
    protected RelativeLayout rl_content;
    protected RelativeLayout rl_content1;
    protected FrameLayout fl_content;
    //屏幕占比
    float percentageWidth = 0.7f;
    /**
     * Set when the dialog object is built, so the show-time logs measure from construction rather
     * than from onCreate.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime;
    /**
     * Lets onDownloadActive log only once, even though that callback can fire repeatedly while a
     * download runs.
     */
    private boolean mHasShowDownloadActive;
    public AppActiveAdvertDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        // Null when no advert is stored for this location; onCreate and onStart both branch on
        // that.
        model = AdvertUtils.searchFirstAdvertByLocation("active");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhad_dialog_app_active_ad);
        rl_content = findViewById(R.id.rl_content);
        fl_content = findViewById(R.id.fl_content);
        rl_content1 = findViewById(R.id.rl_content1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        //设置宽高
        float width = Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity);
        float height = Fhad_DeviceUtil.Height(activity) / Fhad_DeviceUtil.Density(activity);
        int dialogWidth = (int) (width * percentageWidth);
        int dialogHeight;
        if (model != null) {
            // Keeps the advert's aspect ratio: with a 360 dp screen the width is 252, and a
            // 600x900 advert gives a height of 252*900/600 = 378.
            dialogHeight = (int) (((float) dialogWidth * model.getHeight()) / model.getWidth());
        } else {
            // With no advert, the height is 70% of the screen height instead of being derived from
            // the width.
            dialogHeight = (int) (height * percentageWidth);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        getWindow().setDimAmount(0f);
        getWindow().setGravity(Gravity.CENTER);
        // A transparent background plus a dim amount of 0 leaves only the layout's own views
        // visible over the activity.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);

        // With an advert, the rl_content1 strip records the click through AdvertUtils and then
        // closes the dialog.
        if(model!=null) {
            rl_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertUtils.clickAdvert(activity, model);
                    AppActiveAdvertDialog.this.dismiss();
                }
            });
        }else{
            rl_content1.setVisibility(View.GONE);
            // With no advert, the strip is removed and fl_content's top margin is zeroed, so the
            // content moves up into the freed space.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_content.getLayoutParams();
            layoutParams.topMargin = 0;
            fl_content.setLayoutParams(layoutParams);
        }

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.d("activeadvsert", "init to show , time cost2 :" + (System.currentTimeMillis() - startTime));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only type 9 adverts keep the dialog open; any other type, or no advert at all, falls
        // through to fullDismiss below.
        if(model!=null &&  model.getAdvert_type() == 9) {
            Log.d(TAG,"initAdvert , model: "+model.toString());
            // 运营仍然使用原广告位，这边做兼容处理
            if (model != null && model.getAdvert_type() == 9) {
                // Initialises the ad configuration with the advert's first parameter before any ad
                // native is created from it.
                TTAdConfigManager.init(activity,model.getAdvert_param_0()).createAdNative(activity);
                // 每两天最多申请一次广告权限
                long lastPermissionTime = activity.getSharedPreferences("permission", Context.MODE_PRIVATE).getLong("last_adv_permission_time", 0);
                // 1000*60*60*24*2 is 172,800,000 ms, which is two days and still fits in an int.
                // The stored default of 0 makes the first run pass this check.
                if (System.currentTimeMillis() - lastPermissionTime >= 1000 * 60 * 60 * 24 * 2) {
                    // commit writes the timestamp synchronously, so it is saved before the
                    // permission request starts.
                    activity.getSharedPreferences("permission", Context.MODE_PRIVATE).edit().putLong("last_adv_permission_time", System.currentTimeMillis()).commit();
                    TTAdConfigManager.init(activity,model.getAdvert_param_0()).requestPermissionIfNecessary(activity);
                }

                //ExpressView的大小单位是dp
                int width = (int) ((Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity)) * percentageWidth);
                // Uses the same aspect-ratio formula as onCreate, giving the express view size in
                // dp.
                int height = (int) (((float) width * model.getHeight()) / model.getWidth());
                Log.d(TAG, "onStart , width= " + width+ " ; height = "+height);

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(model.getAdvert_param_1())
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(width, height)
                        .setImageAcceptedSize(600, 900)
                        .build();
            }else{
                if(model!=null) {
                    AdvertUtils.showAdvert(activity,model,rl_content);
                    rl_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdvertUtils.clickAdvert(activity, model);
                            AppActiveAdvertDialog.this.hide();
                        }
                    });
                }
            }
            return;
        }
        fullDismiss();
    }

    /**
     * Shared exit path: it copies to the clipboard through Fhad_HttpMethodUtils before closing the
     * dialog.
     */
    private void fullDismiss(){
        Fhad_HttpMethodUtils.CopyStringToClipboard(activity);
        dismiss();
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.d(TAG, "广告关闭 ");
                // Closing the ad closes this dialog too, so the two don't stay on screen
                // separately.
                fullDismiss();
            }

            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "广告被点击 ");
                // A click is recorded for the stored advert model, and then the dialog closes.
                AdvertUtils.clickAdvert(activity,model);
                fullDismiss();
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "广告展示 ");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "渲染失败：" + "onRenderFail:" + msg + "， code:" + code);
                // If rendering fails, nothing is shown and the dialog closes.
                fullDismiss();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "渲染成功：" + "rExpressView:" + width + "， height:" + height);
                // The check keeps the interaction ad from being shown on an activity that is
                // already finishing. The ad is shown through the mTTAd field, not through the ad
                // passed in.
                if (!activity.isFinishing())
                    mTTAd.showInteractionExpressAd(activity);
            }
        });
        ad.setDislikeDialog(new AdvertDislikeDialog(activity)
                .setOnDislikeItemClick(new AdvertDislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick() {
                        // Picking a dislike item finishes the whole activity, not just this
                        // dialog.
                        activity.finish();
                    }
                }));
        //下载状态监听
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d(TAG, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d(TAG, "点击安装");
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Logs the time from construction to show; the show listener set in onCreate logs a second
        // measurement of the same span.
        endTime = System.currentTimeMillis();
        Log.d("activeadvsert", "init to show , time cost1 :" + (endTime - startTime));
    }

    @Override
    public void dismiss() {
        Log.e(TAG,"initAdvert , dismiss() ");
        // rl_content is only set in onCreate, so it is null when dismiss runs before the dialog
        // has been created.
        if(rl_content!=null){
            rl_content.removeAllViews();
            // Its children are cleared at once, but the real dismiss is posted so it runs after
            // the messages already queued on that view.
            rl_content.post(()->{
                super.dismiss();
            });
        }else{
            super.dismiss();
        }
    }

    @Override
    public void hide() {
        // Posted through rl_content like dismiss, so this needs onCreate to have run first.
        rl_content.post(()->{
            super.hide();
        });
    }
}
