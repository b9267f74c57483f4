/*
 * Shows one goods item and starts its purchase. initializeView reads sign_type, series_id and
 * font_id from the launching Intent and asks the presenter for the goods. The presenter answers
 * through showGoods, which stores the model and fills the name, price, buyer count, a WebView of
 * description images and an image banner. The stored model feeds the buy button, which opens
 * GoodsDialogFragment only for a logged-in user. Event bus codes 10 and 1 lead to OrderActivity
 * and to the interaction advert dialog, and banner autoplay follows onResume and onPause.
 */
package com.privitor.signature.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
import com.privitor.signature.servertool.ServerH5Activity;
import com.privitor.signature.ui.fragment.GoodsDialogFragment;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.adapter.banner.BannerImageInfo;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;
import com.privitor.thllibrary.mvp.presenter.GoodsContract;
import com.privitor.thllibrary.utils.PackageUtil;
import com.privitor.thllibrary.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.xbanner.XBanner;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailActivity extends BaseAppActivity<GoodsContract.GoodsView, GoodsContract.GoodsPresentImpl> implements GoodsContract.GoodsView {

    /**
     * Read from the "sign_type" extra; it is sent to the presenter request and again to the
     * purchase dialog.
     */
    String sign_type;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_sales_volume)
    TextView tv_sales_volume;
    @BindView(R.id.iv_goods_pic)
    WebView mWebView;
    @BindView(R.id.videoplayer)
    StandardGSYVideoPlayer videoplayer;
    @BindView(R.id.banner)
    XBanner banner;

    /**
     * Set only by showGoods, so it stays null until the presenter has delivered the goods.
     */
    SignDetailModel model ;

    /**
     * Runs on the main thread. Code 10 opens OrderActivity, shows a toast and finishes this
     * screen. Code 1 shows the advert dialog only when it is not already showing, so repeated
     * events do not stack it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent event) {
        if (event.eventCode == 10){
            startActivity(new Intent(this,OrderActivity.class));
            ToastUtil.showToastShort("支付成功");
            this.finish();
        }
        if (event.eventCode == 1 && !mInteractionAdvertDialog.isShowing()){
            mInteractionAdvertDialog.show();
        }
    }

    @Override
    protected GoodsContract.GoodsPresentImpl buildPresent() {
        return new GoodsContract.GoodsPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_goods_detail;
    }

    @OnClick({R.id.ll_kefu,R.id.iv_back,R.id.ll_goumai})
    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.ll_kefu:
                // A non-null AdvertConfig.freeTimeModel sends the user to ServerH5Activity.
                // Otherwise a QQ chat opens through the mqqwpa URI, using the "qq_serve" value
                // that HomeActivity.requestQQServe saves.
                if (AdvertConfig.freeTimeModel != null){
                    startActivity(new Intent(this,ServerH5Activity.class));
                }else {
                    String qq = PreferenceConfig.getKeyValue("qq_serve",String.class);
                    // TextUtils.isEmpty is true for both null and "", so a missing or blank stored
                    // value falls back to the fixed number.
                    if (TextUtils.isEmpty(qq))
                        qq = "123456789";
                    // The check runs before startActivity because an ACTION_VIEW Intent that no
                    // installed app handles throws ActivityNotFoundException.
                    if (PackageUtil.getInstance().isAppInstalled(this,"com.tencent.mobileqq")){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
                    }else {
                        ToastUtil.showToastLong("您的设备没有安装qq");
                    }

                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_goumai:
                if (BaseApplication.appContext.isLogin()){
                    // model stays null until showGoods runs, so a tap before the goods arrive
                    // opens nothing. The dialog receives a clone, so its edits do not touch the
                    // displayed model.
                    if (model != null)
                        GoodsDialogFragment.show(this,model.clone(),sign_type);
                }else {
                    // A logged-out user is sent through setUserLogout instead of the dialog.
                    BaseApplication.appContext.setUserLogout();
                }
                break;
        }
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        sign_type = getIntent().getStringExtra("sign_type");
        // The answer comes back asynchronously through showGoods.
        getPresenter().getGoods(sign_type,getIntent().getStringExtra("series_id"),getIntent().getStringExtra("font_id"));
        mInteractionAdvertDialog = new InteractionAdvertDialog(this);
    }

    @Override
    public void showGoods(SignDetailModel model) {
        this.model = model;
        tvGoodsName.setText(model.getTitle());
        tv_goods_price.setText(this.model.getShow_price());
        tv_sales_volume.setText(this.model.getBuy_amount() + "人购买");
        // The HTML comes from getHtml, so the WebView shows the description images stacked in list
        // order.
        mWebView.loadData(getHtml(this.model.getDes_pic()),"text/html", "UTF-8");
        // The loader is set before setBannerData so that each page can turn its BannerImageInfo
        // URL into a Glide load.
        banner.loadImage((xBanner, bannerInfo, view, position) -> {
            String url = ((BannerImageInfo)bannerInfo).getXBannerUrl();
            Glide.with(view.getContext()).load(url).into((ImageView) view);

        });
        // A null or empty banner_img hides the banner, but an empty list is still set and autoplay
        // still starts.
        List<BannerImageInfo> list = new ArrayList<>();
        if (model.banner_img != null && model.banner_img.size() > 0){
            for (String img : model.banner_img) {
                list.add(new BannerImageInfo(img));
            }
            banner.setVisibility(View.VISIBLE);
        }else {
            banner.setVisibility(View.GONE);
        }
        banner.setBannerData(list);
        banner.startAutoPlay();
    }

    /**
     * Wraps each URL in an img tag at 100% width, so the images scale to the WebView's width. For
     * example, two URLs give two img tags inside one body. A null list gives an empty body.
     */
    private String getHtml(List<String> urls) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<html><body>");
        if (urls != null){
            for (String url : urls) {
                stringBuffer.append("<img src='" + url + "' width='100%'/>");
            }
        }
        stringBuffer.append("</body></html>");
        return stringBuffer.toString();
    }


    private InteractionAdvertDialog mInteractionAdvertDialog;
    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null){
            banner.startAutoPlay();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Autoplay stops while the screen is paused and restarts in onResume.
        if (banner != null){
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
