/*
 * Static helpers for three interactions. One is a preview dialog that renders a name in a given
 * typeface and posts event 11. Another is a banner tap that opens the banner's URL in
 * WebViewActivity. The last is a share picker for WeChat and QQ. Its buttons dismiss the picker
 * and pass a platform name to share, which asks ShareSDK whether the matching client app is
 * installed and shows a toast naming the app when it is not.
 */
package com.privitor.signature.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privitor.signature.R;
import com.privitor.thllibrary.bean.BannerModel;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.ShareModel;
import com.privitor.thllibrary.mvp.activity.web.WebViewActivity;
import com.privitor.thllibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 签名预览、banner 跳转、分享
 */
public class ShareUtil {

    /**
     * 用指定字体显示名字; 按钮发送事件 11 (首页切到大师签名)
     */
    public static void alertSign(FragmentActivity activity, String name, Typeface typeface) {
        // A new dialog is built on each call and nothing keeps a reference to it, so it lives
        // until dismissed.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_sign);
        TextView tvName = dialog.findViewById(R.id.tv_alert_sign_name);
        tvName.setTypeface(typeface);
        tvName.setText(name);
        dialog.findViewById(R.id.tv_alert_sign_order).setOnClickListener(v -> {
            // Posted before dismissing; subscribers receive event 11.
            EventBus.getDefault().post(new ObjectEvent(11));
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 图片 banner: 用网页打开 click_event.url
     */
    public static void clickBanner(Context context, BannerModel bannerModel) {
        // Taps on banners with no click event or an empty URL are ignored silently.
        if (bannerModel == null || bannerModel.getClick_event() == null
                || TextUtils.isEmpty(bannerModel.getClick_event().url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("html_url", bannerModel.getClick_event().url);
        intent.putExtra("html_title", bannerModel.getClick_event().title);
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 分享到微信 / QQ; 分享配置还没拿到时什么都不做
     */
    public static void alertShareLayout(FragmentActivity activity, ShareModel shareModel) {
        if (shareModel == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        dialog.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            dialog.dismiss();
            share(activity, Wechat.NAME, "手机微信");
        });
        dialog.findViewById(R.id.tv_share_qq).setOnClickListener(v -> {
            dialog.dismiss();
            share(activity, QQ.NAME, "手机QQ");
        });
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * platformName selects the ShareSDK platform; appName is used only in the toast text.
     */
    private static void share(FragmentActivity activity, String platformName, String appName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // 分享要用到客户端
        if (!platform.isClientValid()) {
            // appName fills the placeholder of not_install_app, e.g. "手机QQ" for QQ.
            ToastUtil.showToastLong(activity.getString(R.string.not_install_app, appName));
        }
    }
}
