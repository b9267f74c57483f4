/*
 * Shows the fragment_about layout under a toolbar titled 关于, with no presenter type arguments and
 * no logic of its own.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.os.Bundle;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;

public class AboutFragment extends BaseAppFragment {

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("关于", true);
    }
}
