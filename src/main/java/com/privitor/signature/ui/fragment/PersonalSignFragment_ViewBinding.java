/*
 * Binds the four views that the personalised signature screen reads to its fields, looking each up
 * by id under source. unbind then sets them back to null.
 */
package com.privitor.signature.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitor.signature.R;
import com.stx.xhb.xbanner.XBanner;

public class PersonalSignFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind to mark the bindings as cleared.
     */
    private PersonalSignFragment target;

    public PersonalSignFragment_ViewBinding(PersonalSignFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is missing or the view is
        // of the wrong type.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_pic_show = Utils.findRequiredViewAsType(source, R.id.iv_pic_show, "field 'iv_pic_show'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    }

    @Override
    public void unbind() {
        PersonalSignFragment target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe_refresh_layout = null;
        target.tv_title = null;
        target.iv_pic_show = null;
        target.banner = null;
    }
}
