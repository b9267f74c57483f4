/*
 * Connects GoodsDetailActivity's view fields to views found under a root view, and routes clicks
 * on ll_kefu, iv_back and ll_goumai to onButtonClick. The one-argument constructor uses the
 * window's decor view as that root. unbind clears the fields and listeners.
 */
package com.privitor.signature.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.signature.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.xbanner.XBanner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f0a01ae;

  private View view7f0a0173;

  private View view7f0a01ad;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when the id is missing or the view has a different type.
    // iv_goods_pic must therefore be a WebView in the layout.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mWebView'", WebView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_sales_volume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tv_sales_volume'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", StandardGSYVideoPlayer.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onButtonClick'");
    view7f0a01ae = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onButtonClick twice. This matters for iv_back and ll_goumai, which finish the screen or open
    // a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onButtonClick'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goumai, "method 'onButtonClick'");
    view7f0a01ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvGoodsName = null;
    target.tv_goods_price = null;
    target.tv_sales_volume = null;
    target.videoplayer = null;
    target.banner = null;

    // Removing the listeners drops their references to the activity.
    view7f0a01ae.setOnClickListener(null);
    view7f0a01ae = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a01ad.setOnClickListener(null);
    view7f0a01ad = null;
  }
}
