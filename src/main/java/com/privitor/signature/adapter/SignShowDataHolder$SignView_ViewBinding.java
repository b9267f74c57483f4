/*
 * Attaches a SignShowDataHolder.SignView to its row. The constructor resolves seven views by id
 * into the holder's fields, covering the text, both prices, the sales count and two images. unbind
 * sets all seven back to null and drops the holder reference.
 */
package com.privitor.signature.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.signature.R;

public class SignShowDataHolder$SignView_ViewBinding implements Unbinder {
  private SignShowDataHolder.SignView target;

  public SignShowDataHolder$SignView_ViewBinding(SignShowDataHolder.SignView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so every field is non-null once construction succeeds.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_price1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_price1, "field 'tv_goods_price1'", TextView.class);
    target.tv_sales_volume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tv_sales_volume'", TextView.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignShowDataHolder.SignView target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.tv_content = null;
    target.tv_title = null;
    target.tv_goods_price = null;
    target.tv_goods_price1 = null;
    target.tv_sales_volume = null;
    target.iv_goods_pic = null;
    target.iv_option = null;
  }
}
