/*
 * Drives AdviceFragment inside ContainerActivity with fragment_tag 2. It covers picking images
 * through a faked picker result, the three-image cap, removing an image, the character counter and
 * submitting. tap() and pick() share the activity and grid fields, so a test must set both before
 * calling either. A second test points the app at a failing server path and checks that the
 * loading dialog closes after the error toast.
 */
package com.privitor.thllibrary.mvp.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class AdviceFragmentTest {

    private ContainerActivity activity;
    private RecyclerView grid;

    /** Taps the grid cell at pos (0 is the add cell). */
    private void tap(int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out the grid at a fixed 1080 by 1080 makes it create view holders;
        // without that layout, findViewHolderForAdapterPosition gives null and the click would
        // throw.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 1080, 1080);
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int n) throws Exception {
        tap(0);
        // getNextStartedActivityForResult also removes the recorded request, which is why the
        // later null check sees only what the tap at the cap started.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File img = new File(activity.getCacheDir(), "img" + n + ".png");
        // The file gets four fixed bytes, and its file URI is returned with RESULT_OK to the same
        // intent the fragment started.
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsTextTakesThreeImagesRefusesEmptyAndSubmits() throws Exception {
        Stub.server();
        activity = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("fragment_tag", 2)).setup().get();
        grid = activity.findViewById(R.id.recycler_view);
        EditText content = activity.findViewById(R.id.et_input_content);

        // Submitting before any text is typed is refused with a toast.
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请先输入意见内容。。", ShadowToast.getTextOfLatestToast());

        pick(1);
        pick(2);
        pick(3);
        // Three pictures plus the add cell make four items.
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(0);
        assertEquals("最多上传三张", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Tapping the picture cell at position 2 drops the count from 4 to 3.
        tap(2);
        assertEquals(3, grid.getAdapter().getItemCount());
        pick(4);

        content.setText("好用");
        // The counter shows the typed length against a limit of 200, so the two-character text
        // gives 2/200.
        assertEquals("2/200", ((TextView) activity.findViewById(R.id.tv_ems_balance)).getText().toString());
        activity.findViewById(R.id.bt_confirm).performClick();
        // Each check idles the main looper for 100 ms so posted work runs and the fragment change
        // can take place.
        Stub.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof AdviceSuccessFragment;
        });
        // The success fragment, found by its class name as tag, must be visible and not merely
        // added.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(AdviceSuccessFragment.class.getName()).isVisible());
    }

    @Test
    public void failedSubmitHidesItsLoading() {
        String server = Stub.server();
        // The property points requests at a path under the stub server, and the expected toast
        // then begins with HTTP 404.
        System.setProperty("app.server", server + "/down");
        try {
            activity = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("fragment_tag", 2)).setup().get();
            ((EditText) activity.findViewById(R.id.et_input_content)).setText("好用");
            activity.findViewById(R.id.bt_confirm).performClick();
            // String.valueOf turns a missing toast into "null", so the check does not throw before
            // any toast appears.
            Stub.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // In finally, Stub.server runs again whether or not the assertions passed.
            Stub.server();
        }
    }
}
