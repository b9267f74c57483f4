/*
 * Robolectric tests of MyCenterActivity against the stub server: each test calls Stub.server()
 * before building the activity, clicks rows by view id, and checks labels, started activities,
 * dialogs, toasts and the clipboard. Results that arrive later are awaited with Stub.until, which
 * idles the main looper until the check holds or fails the test after fifteen seconds. The login
 * state comes from SPUtils, so the first test writes uid and tellPhone there and then pauses and
 * resumes the activity before the name label shows the phone.
 */
package com.telvato.name.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.telvato.name.R;
import com.telvato.name.ui.LoginActivity;
import com.telvato.name.ui.mycenter.OrderListActivity;
import com.telvato.name.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class MyCenterActivityTest {

    private static String text(MyCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row and returns the class name of the activity that the click started, or null if
     * it started none; getNextStartedActivity also removes the intent it returns, so each call
     * sees only what its own click started.
     */
    private static String opened(MyCenterActivity a, int row) {
        a.findViewById(row).performClick();
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The toast text must match exactly; a toast with any other text keeps the wait going until
     * Stub.until fails the test.
     */
    private static void waitToast(String text) {
        Stub.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nameByLoginStateRowsToLoginOrOrdersAndTheContactCopied() {
        Stub.server();
        ActivityController<MyCenterActivity> c = Robolectric.buildActivity(MyCenterActivity.class).setup();
        MyCenterActivity a = c.get();
        // With no uid stored, the label shows the logged-out text, and both the header (top) and
        // the order row (rl1) lead to LoginActivity.
        assertEquals("未登录", text(a, R.id.tv_name));
        assertEquals("Version：5.4.155", text(a, R.id.tv_version));
        assertEquals(LoginActivity.class.getName(), opened(a, R.id.top));
        assertEquals(LoginActivity.class.getName(), opened(a, R.id.rl1));

        SPUtils.getInstance().put("uid", "7");
        SPUtils.getInstance().put("tellPhone", "13800000005");
        // The test expects the stored uid and phone to show only after this pause and resume.
        c.pause().resume();
        assertEquals("13800000005", text(a, R.id.tv_name));
        // Once logged in, the header starts no activity, while rl1 opens the order list.
        assertNull(opened(a, R.id.top));
        assertEquals(OrderListActivity.class.getName(), opened(a, R.id.rl1));

        // rl3 opens an AlertDialog; its positive button is expected to copy 123456789 and show the
        // 已复制 toast.
        a.findViewById(R.id.rl3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Polls until a clip exists before reading it, so a clip that is set in a later looper
        // task is still seen.
        Stub.until(clip::hasPrimaryClip);
        assertEquals("123456789", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckNeedsStorageSaysLatestOrOffersADownloadThatFailsItsCheck() {
        Stub.server();
        MyCenterActivity a = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        a.findViewById(R.id.rl2).performClick();
        // Without WRITE_EXTERNAL_STORAGE, a click on rl2 gives only the toast naming the refused
        // permission.
        waitToast("[" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]权限拒绝无法升级应用");

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server offers 1.4 here: an installed versionName of 1.4 gives the latest-version
        // toast, while 5.4.155 gives the offer dialog for 1.4, so the test pins the result to the
        // installed versionName.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.4";
        a.findViewById(R.id.rl2).performClick();
        waitToast("当前是最新版本");

        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "5.4.155";
        a.findViewById(R.id.rl2).performClick();
        Stub.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.4", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
        // Accepting the offer starts the download, and the test expects its package check to fail.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("安装包校验失败");
    }

    @Test
    public void aFailedDownloadClosesItsProgressDialog() {
        String server = Stub.server();
        MyCenterActivity a = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.rl2).performClick();
        Stub.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Sets v_path after the offer shows but before its button is clicked, so the download asks
        // the same server for missing.txt.
        a.data.setV_path(server + "/files/app/missing.txt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the ProgressDialog to become the latest dialog and then to close; if a failed
        // download leaves it showing, the test times out.
        Stub.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        Stub.until(() -> !progress.isShowing());
    }
}
