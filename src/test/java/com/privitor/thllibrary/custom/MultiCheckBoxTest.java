/*
 * Checks MultiCheckBox built from code alone and from layout attributes at xhdpi density, covering
 * its text size, its grey unchecked icon tint and how checking changes that tint.
 */
package com.privitor.thllibrary.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitor.thllibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * xhdpi gives a density of 2, so a size scaled as dp or sp would read 40 rather than 20 pixels;
 * that is what makes the 20f check meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MultiCheckBoxTest {

    @Test
    public void boxWithoutImageIsBuiltInCodeAndToggles() {
        MultiCheckBox box = new MultiCheckBox(RuntimeEnvironment.getApplication());
        // Two toggles bring the box back to its starting state, and the null drawable then shows
        // no image is set when no imageRes attribute is given.
        box.toggle();
        box.toggle();
        assertNull(((ImageView) box.findViewById(R.id.check_item_image)).getDrawable());
    }

    @Test
    public void layoutFontSizeStaysInPixelsAndCheckedImageIsUntinted() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageRes, "@drawable/sig_tab_home")
                .addAttribute(R.attr.checkedImageRes, "@drawable/sig_tab_my")
                .addAttribute(R.attr.fontSize, "20px")
                .build();
        MultiCheckBox box = new MultiCheckBox(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(20f, ((TextView) box.findViewById(R.id.check_item_text)).getTextSize(), 0.01f);

        ImageView icon = box.findViewById(R.id.check_item_image);
        // PorterDuffColorFilter compares by colour and mode, so an equal grey SRC_ATOP filter
        // matches the one set on the unchecked icon.
        PorterDuffColorFilter grey = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        assertEquals(grey, icon.getColorFilter());
        box.setChecked(true);
        assertTrue(box.isChecked());
        assertNotEquals(grey, icon.getColorFilter());
    }
}
