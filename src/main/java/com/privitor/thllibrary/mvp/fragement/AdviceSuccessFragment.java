/*
 * Shows the fragment_advice_success layout under a toolbar titled 意见反馈; AdviceFragment pushes it
 * once a submission succeeds.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.os.Bundle;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;

public class AdviceSuccessFragment extends BaseAppFragment {
    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_advice_success;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("意见反馈", true);
    }
}
