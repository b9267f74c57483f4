/*
 * Starts ContainerActivity with different intent extras. Tag 4 shows AboutFragment with its title,
 * and a fragment_color extra sets the status bar colour. With no tag the activity toasts and
 * finishes.
 */
package com.privitor.thllibrary.mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.fragement.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void aboutPageShowsAndBackCloses() {
        ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("fragment_tag", 4)).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof AboutFragment);
        assertEquals("关于", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        Toolbar bar = a.findViewById(R.id.toolbar);
        // The toolbar's last child is clicked as its back control, and the finish check is what
        // confirms that this tap closes the page.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void whiteStatusBarColourIsApplied() {
        ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragment_tag", 4).putExtra("fragment_color", Color.WHITE)).setup().get();
        assertEquals(Color.WHITE, a.getWindow().getStatusBarColor());
    }

    @Test
    public void missingFragmentTagClosesWithToast() {
        // Without fragment_tag there is nothing to show, so the activity must toast and finish
        // during setup.
        ContainerActivity a = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
