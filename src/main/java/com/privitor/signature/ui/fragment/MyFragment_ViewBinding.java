/*
 * Connects a fragment's layout to its fields and click handlers, then undoes both on request. The
 * constructor looks up each view under source by resource id, casts it where a field needs a
 * specific widget type, and stores it on target. Eleven clickable views get a debouncing listener
 * that forwards the clicked view: ll_login_out goes to onLoginOut, rl_content to onUserInfo, and
 * nine menu rows to the shared onMenuClick. unbind must run at most once after construction; it
 * clears the fields and detaches every listener.
 */
package com.privitor.signature.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privitor.signature.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private MyFragment target;

    /**
     * Each of these fields keeps one clickable view so that unbind can remove its listener,
     * including rows that are never stored on target.
     */
    private View view7f0a01af;
    private View view7f0a0190;
    private View view7f0a01c2;
    private View view7f0a01b6;
    private View view7f0a01aa;
    private View view7f0a01b0;
    private View view7f0a01a8;
    private View view7f0a01a9;
    private View view7f0a01bd;
    private View view7f0a01a5;
    private View view7f0a021e;

    /**
     * A missing view, or one of the wrong type, fails here with a message built from the quoted
     * description, so every id must exist in the layout passed as source.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_login_hint = Utils.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'tv_login_hint'", TextView.class);
        target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
        // ll_login_out is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and that same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'll_login_out' and method 'onLoginOut'");
        target.ll_login_out = Utils.castView(view, R.id.ll_login_out, "field 'll_login_out'", LinearLayout.class);
        view7f0a01af = view;
        // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
        // double tap reaches onLoginOut only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginOut(p0);
            }
        });
        target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tvRecordName, "field 'tvRecordName'", TextView.class);
        // layoutchang is stored on target like ll_login_out, but its clicks go to the shared menu
        // handler.
        view = Utils.findRequiredView(source, R.id.layoutchang, "field 'layoutchang' and method 'onMenuClick'");
        target.layoutchang = Utils.castView(view, R.id.layoutchang, "field 'layoutchang'", LinearLayout.class);
        view7f0a0190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // From here on, the menu rows are not stored on target; only their listeners are set, and
        // the clicked view p0 is the only thing that tells them apart inside onMenuClick.
        view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onMenuClick'");
        view7f0a01c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_private_agreement, "method 'onMenuClick'");
        view7f0a01b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact_service, "method 'onMenuClick'");
        view7f0a01aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order, "method 'onMenuClick'");
        view7f0a01b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onMenuClick'");
        view7f0a01a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onMenuClick'");
        view7f0a01a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_to, "method 'onMenuClick'");
        view7f0a01bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_advice, "method 'onMenuClick'");
        view7f0a01a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // The user info area has a handler of its own rather than going through onMenuClick.
        view = Utils.findRequiredView(source, R.id.rl_content, "method 'onUserInfo'");
        view7f0a021e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfo(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is cleared first, so a second call takes the exception branch instead of
        // repeating the work.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops target from holding views of a layout that is being discarded.
        target.tv_user_name = null;
        target.tv_login_hint = null;
        target.tv_version_name = null;
        target.tv_cache_size = null;
        target.iv_user_head = null;
        target.ll_login_out = null;
        target.rl_ad = null;
        target.tvRecordName = null;
        target.layoutchang = null;

        // Each anonymous listener captures target, so a listener left on a view would keep the
        // fragment reachable through that view.
        view7f0a01af.setOnClickListener(null);
        view7f0a01af = null;
        view7f0a0190.setOnClickListener(null);
        view7f0a0190 = null;
        view7f0a01c2.setOnClickListener(null);
        view7f0a01c2 = null;
        view7f0a01b6.setOnClickListener(null);
        view7f0a01b6 = null;
        view7f0a01aa.setOnClickListener(null);
        view7f0a01aa = null;
        view7f0a01b0.setOnClickListener(null);
        view7f0a01b0 = null;
        view7f0a01a8.setOnClickListener(null);
        view7f0a01a8 = null;
        view7f0a01a9.setOnClickListener(null);
        view7f0a01a9 = null;
        view7f0a01bd.setOnClickListener(null);
        view7f0a01bd = null;
        view7f0a01a5.setOnClickListener(null);
        view7f0a01a5 = null;
        view7f0a021e.setOnClickListener(null);
        view7f0a021e = null;
    }
}
