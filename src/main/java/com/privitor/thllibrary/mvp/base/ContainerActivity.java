/*
 * Generic host activity that shows one fragment chosen by the int "fragment_tag" extra. It can
 * tint the status bar from "fragment_color" and pushes the fragment into fl_content along with the
 * "fragment_data" string.
 */
package com.privitor.thllibrary.mvp.base;

import android.content.Intent;
import android.os.Bundle;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.helper.FragmentContainerHelper;
import com.privitor.thllibrary.utils.ToastUtil;
import com.privitor.thllibrary.utils.flyn.Eyes;

public class ContainerActivity extends BaseAppActivity {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_container;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_content;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int fragmentTag = intent.getIntExtra("fragment_tag", -1);
        // -1 is the default for a missing tag, so it also marks the error case: the activity shows
        // a toast and closes before any fragment is pushed.
        if (fragmentTag == -1) {
            ToastUtil.showToastLong("数据异常");
            finish();
            return;
        }
        int fragmentColor = intent.getIntExtra("fragment_color", -1);
        // Without the extra the status bar is left unchanged; -1 itself is opaque white.
        if (intent.hasExtra("fragment_color")) {
            Eyes.setStatusBarColor(this, fragmentColor);
            Eyes.setStatusBarLightColor(this, fragmentColor);
        }
        // The fragment comes from FragmentContainerHelper by tag; the data string is null when the
        // extra is absent.
        pushFragmentToBackStack(FragmentContainerHelper.getFragmentByTag(fragmentTag), getIntent().getStringExtra("fragment_data"));
    }
}
