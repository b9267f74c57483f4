/*
 * Inflates the home layout and checks that its MultiRadioGroup moves the checked state from one
 * MultiCheckBox to another when check is called with a different id.
 */
package com.privitor.thllibrary.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.privitor.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiRadioGroupTest {

    @Test
    public void checkMovesTheCheckedStateBetweenInflatedBoxes() {
        // The application context is wrapped in the app theme so the layout's views can resolve
        // their themed attributes; the null parent means no layout params are taken from one.
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.activity_home, null);
        MultiRadioGroup group = root.findViewById(R.id.mrg_home);
        MultiCheckBox home = root.findViewById(R.id.mcb_home);
        MultiCheckBox my = root.findViewById(R.id.mcb_my);

        group.check(R.id.mcb_home);
        assertTrue(home.isChecked());
        group.check(R.id.mcb_my);
        assertFalse(home.isChecked());
        assertTrue(my.isChecked());
    }
}
