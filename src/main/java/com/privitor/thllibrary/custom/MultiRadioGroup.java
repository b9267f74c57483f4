/*
 * A LinearLayout that keeps one checked id among its Checkable descendants, like a radio group,
 * but without requiring RadioButton children. Callers select a view through check, which unchecks
 * the previous view, checks the new one, records the id and notifies the listener. Lookups use
 * findViewById, so nested Checkable views count, and views that are not Checkable are ignored.
 */
package com.privitor.thllibrary.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class MultiRadioGroup extends LinearLayout {

    /**
     * -1 means nothing is checked. findViewById returns null for that id, so the first check skips
     * the uncheck step.
     */
    private int mCheckedId = -1;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * The listener fires on every call, even when id equals the current id. Calling check(-1)
     * clears the selection and reports -1.
     */
    public void check(int id) {
        setCheckedStateForView(mCheckedId, false);
        setCheckedStateForView(id, true);

        setCheckedId(id);
    }

    private void setCheckedId(final int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    /**
     * An id that matches no view, or a view that does not implement Checkable, is silently
     * skipped.
     */
    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof Checkable) {
            ((Checkable) checkedView).setChecked(checked);
        }
    }

    private void changeCheckedStateForView(int viewId) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof Checkable) {
            ((Checkable) checkedView).toggle();
        }
    }

    public static interface OnCheckedChangeListener {

        public void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }
}
