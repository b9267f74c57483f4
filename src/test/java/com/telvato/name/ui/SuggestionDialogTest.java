/*
 * Tests SuggestionDialog, an activity that collects free text. The tv2 button refuses an empty
 * edt1 with a toast and keeps the screen open. With text entered, it finishes with RESULT_OK and
 * returns the text under the extra "text".
 */
package com.telvato.name.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telvato.name.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionDialogTest {

    @Test
    public void emptyTextRefusedAndTheTextReturnedToTheCaller() {
        SuggestionDialog a = Robolectric.buildActivity(SuggestionDialog.class, new Intent()).setup().get();
        a.findViewById(R.id.tv2).performClick();
        assertEquals("请输入修改意见", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.edt1)).setText("字再大一点");
        // The same button now finishes the screen, since the field is no longer empty.
        a.findViewById(R.id.tv2).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("字再大一点", shadowOf(a).getResultIntent().getStringExtra("text"));
    }
}
