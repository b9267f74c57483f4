/*
 * Binds four view fields of a MasterSignFragment to views in its layout and clears them again. The
 * constructor finds each required view by id and type, and the lookup fails if a view is missing
 * or has the wrong type. unbind nulls the same fields and releases the fragment, and it may run
 * only once.
 */
package com.privitor.signature.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.signature.R;
import com.stx.xhb.xbanner.XBanner;

public class MasterSignFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MasterSignFragment target;

  @UiThread
  public MasterSignFragment_ViewBinding(MasterSignFragment target, View source) {
    this.target = target;

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterSignFragment target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.tv_title = null;
    target.recycler_view = null;
    target.banner = null;
  }
}
