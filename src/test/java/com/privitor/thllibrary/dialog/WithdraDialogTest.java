/*
 * Lets WithdraDialog's countdown on the confirm button reach zero, then closes the dialog while a
 * tick is still pending. It checks that the dialog ends dismissed with nothing thrown when the
 * main looper runs that tick.
 */
package com.privitor.thllibrary.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.privitor.thllibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class WithdraDialogTest {

    @Test
    public void closingAfterTheCountdownWhileATickIsQueuedIsQuiet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WithdraDialog dialog = new WithdraDialog(activity, R.style.Dialog_Fullscreen);
        dialog.show();
        TextView ok = dialog.findViewById(R.id.tvOk);
        Stub.until(() -> "确认(0)".equals(ok.getText().toString()));
        // the next tick is queued before the user closes the dialog
        Thread.sleep(1200);
        // Thread.sleep passed real time rather than advancing the main looper's clock, so the
        // pending work only runs at the idle after this close click.
        dialog.findViewById(R.id.tvBreak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
