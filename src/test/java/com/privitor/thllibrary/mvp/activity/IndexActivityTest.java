/*
 * Covers IndexActivity's first-start agreement dialog: its four clickable links, accepting, and
 * declining into SecondPopoverDialog, then either leaving or accepting from there. Acceptance is
 * judged by assertHome, which needs HomeActivity as the next started activity, the index activity
 * finishing and the user_agreement preference set to true. A second start in the same test must
 * show no new dialog.
 */
package com.privitor.thllibrary.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mob.MobSDK;
import com.privitor.signature.ui.HomeActivity;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.dialog.SecondPopoverDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /** The TextView under v whose text contains part, or null. */
    public static TextView find(View v, String part) {
        // Searches depth first, testing a view before its children, and returns the first match in
        // that order.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return (TextView) v;
        }
        // The loop condition also checks for ViewGroup, so a plain View that does not match falls
        // through to null without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), part);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void assertHome(IndexActivity a) {
        // getNextStartedActivity removes the intent it returns, so any earlier start a test has
        // not consumed would be read here instead of HomeActivity.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
    }

    /** The info-list links are read when the Application is created. */
    @BeforeClass
    public static void server() {
        Stub.server();
    }

    @Test
    public void firstStartShowsAgreementWithFourLinksAndAcceptGoesHome() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The link text has no id to look it up by, so it is found by a piece of its content.
        TextView tv = find(dialog.getWindow().getDecorView(), "《用户协议》");
        Spanned text = (Spanned) tv.getText();
        StringBuilder links = new StringBuilder();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            links.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
        }
        // The four link texts must come out joined in exactly this order, so a missing, extra or
        // reordered link fails here.
        assertEquals("《用户协议》《隐私政策》《个人信息清单》《第三方信息共享清单》", links.toString());
        // Takes the span covering the first character of the privacy link and clicks it, as a tap
        // on that link would.
        text.getSpans(text.toString().indexOf("《隐私"), text.toString().indexOf("《隐私") + 1, ClickableSpan.class)[0].onClick(tv);
        // Reading this intent also removes it, so assertHome below sees the start that follows.
        assertEquals(PrivateAgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stub.settle();
        assertHome(a);
        // Accepting must also grant the policy consent in MobSDK.
        assertTrue(MobSDK.isPolicyGranted());

        // a later start skips the agreement
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The latest dialog is still the one from the first start, which shows the second start
        // opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertHome(again);
    }

    @Test
    public void declineShowsSecondDialogWhoseOkAcceptsAndOtherButtonCloses() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running pending main-looper work first makes sure the dialog opened from the decline is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof SecondPopoverDialog);
        second.findViewById(R.id.tvSeBreak).performClick();
        assertTrue(a.isFinishing());
        // Leaving starts nothing and keeps the agreement unaccepted.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(PreferenceConfig.getKeyValue("user_agreement", boolean.class));

        // A new start in the same test declines again, this time to check the second dialog's OK
        // path.
        a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSeOk).performClick();
        Stub.settle();
        assertHome(a);
    }
}
