/*
 * Robolectric test that an AppActiveAdvertDialog shown on a bare AppCompatActivity is the latest
 * dialog and is showing right after show(). It then checks that the dialog has closed itself once
 * the main looper's pending tasks have run.
 */
package com.thl.thl_advertlibrary.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActiveAdvertDialogTest {

    @Test
    public void opensAndClosesItselfWithoutAnActiveAdvert() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AppActiveAdvertDialog dialog = new AppActiveAdvertDialog(activity);
        dialog.show();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // Runs the queued main-looper tasks; the dialog is expected to close in one of these tasks
        // rather than during show().
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
