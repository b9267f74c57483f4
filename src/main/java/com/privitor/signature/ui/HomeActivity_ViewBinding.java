/*
 * Binds HomeActivity's five tab checkboxes and its MultiRadioGroup. Each checkbox is found once,
 * cast to MultiCheckBox, stored on the activity and given a debounced click listener that calls
 * checkItem with the clicked view. The one-argument constructor binds against the window's decor
 * view. unbind clears the fields and listeners, and a second call throws.
 */
package com.privitor.signature.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.signature.R;
import com.privitor.thllibrary.custom.MultiCheckBox;
import com.privitor.thllibrary.custom.MultiRadioGroup;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The same five views are kept here so that unbind can detach the listeners after the activity's
   * fields are nulled.
   */
  private View view7f0a01cc;

  private View view7f0a01ce;

  private View view7f0a01cf;

  private View view7f0a01d0;

  private View view7f0a01cd;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView split the lookup. The same view can then be both the field and
    // the click source, and a wrong type fails at bind time with the field named in the message.
    view = Utils.findRequiredView(source, R.id.mcb_home, "field 'mcbHome' and method 'checkItem'");
    target.mcbHome = Utils.castView(view, R.id.mcb_home, "field 'mcbHome'", MultiCheckBox.class);
    view7f0a01cc = view;
    // The clicked view is passed to checkItem, which uses its id both to check the radio group and
    // to pick the cached fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_my, "field 'mcbMy' and method 'checkItem'");
    target.mcbMy = Utils.castView(view, R.id.mcb_my, "field 'mcbMy'", MultiCheckBox.class);
    view7f0a01ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_sign_1, "field 'mcb_sign_1' and method 'checkItem'");
    target.mcb_sign_1 = Utils.castView(view, R.id.mcb_sign_1, "field 'mcb_sign_1'", MultiCheckBox.class);
    view7f0a01cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_sign_2, "field 'mcb_sign_2' and method 'checkItem'");
    target.mcb_sign_2 = Utils.castView(view, R.id.mcb_sign_2, "field 'mcb_sign_2'", MultiCheckBox.class);
    view7f0a01d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_html, "field 'mcb_html' and method 'checkItem'");
    target.mcb_html = Utils.castView(view, R.id.mcb_html, "field 'mcb_html'", MultiCheckBox.class);
    view7f0a01cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    // mrgHome takes no clicks, so it is only looked up and cast.
    target.mrgHome = Utils.findRequiredViewAsType(source, R.id.mrg_home, "field 'mrgHome'", MultiRadioGroup.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared first, so calling unbind twice fails here instead of dereferencing nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcbHome = null;
    target.mcbMy = null;
    target.mcb_sign_1 = null;
    target.mcb_sign_2 = null;
    target.mcb_html = null;
    target.mrgHome = null;

    // Detaching each listener drops its reference to the activity.
    view7f0a01cc.setOnClickListener(null);
    view7f0a01cc = null;
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
    view7f0a01cf.setOnClickListener(null);
    view7f0a01cf = null;
    view7f0a01d0.setOnClickListener(null);
    view7f0a01d0 = null;
    view7f0a01cd.setOnClickListener(null);
    view7f0a01cd = null;
  }
}
