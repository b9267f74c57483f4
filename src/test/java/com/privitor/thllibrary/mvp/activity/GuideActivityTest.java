/*
 * Starts GuideActivity with a list of drawable ids and swipes its banner page by page. It checks
 * that the confirm button stays hidden until the last page, and that tapping it opens HomeActivity
 * and finishes the guide. A one-image list is checked last, where the first page is already the
 * last.
 */
package com.privitor.thllibrary.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.privitor.signature.ui.HomeActivity;
import com.privitor.thllibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Sends down, move and up events 50 ms apart that drag 500 px left, from x 600 to x 100 at a
     * fixed height, which the banner takes as a swipe to the next page.
     */
    private static void swipeLeft(View banner) {
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void confirmShowsOnLastPageOnlyAndGoesHome() {
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(R.drawable.tab_one, R.drawable.tab_three, R.drawable.tab_four));
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putIntegerArrayListExtra(GuideActivity.TAG_IMG_IDS, ids)).setup().get();
        View banner = a.findViewById(R.id.banner);
        View confirm = a.findViewById(R.id.bt_confirm);
        // With three images the button is gone on pages 0 and 1 and shows only on page 2.
        assertEquals(View.GONE, confirm.getVisibility());
        swipeLeft(banner);
        assertEquals(View.GONE, confirm.getVisibility());
        swipeLeft(banner);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        ids = new ArrayList<>(Arrays.asList(R.drawable.tab_one));
        a = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putIntegerArrayListExtra(GuideActivity.TAG_IMG_IDS, ids)).setup().get();
        // With one image the only page is the last, so the button is visible straight after setup.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_confirm).getVisibility());
    }
}
