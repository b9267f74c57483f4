/*
 * Tests HomeActivity against the stubbed server. start launches it with storage granted and waits
 * for the interstitial dialog bound to that very activity, and shown finds the visible fragment in
 * the content container. The tests check the use counter, the config-driven fifth tab, the update
 * offer by version, font sync into LitePal, tab switching, the exit dialog, the logout event, and
 * the first-start permission path.
 */
package com.privitor.signature.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.privitor.signature.R;
import com.privitor.signature.ui.fragment.HomeFragment;
import com.privitor.signature.ui.fragment.MasterSignFragment;
import com.privitor.signature.ui.fragment.MyFragment;
import com.privitor.signature.ui.fragment.PersonalSignFragment;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.ConfigModel;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.TypeFaceModel;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.config.AppFileConfig;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.custom.MultiCheckBox;
import com.privitor.thllibrary.mvp.base.ContainerActivity;
import com.privitor.thllibrary.mvp.fragement.HtmlFragment;
import com.privitor.thllibrary.utils.PackageUtil;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Starts the home screen as AppDelegate.openHomeActivity does, storage permission granted, and
     * waits for its interstitial (a timer shows it a second on; it must not land in a later test).
     */
    public static HomeActivity start() {
        Stub.server();
        // The permission is granted before setup, so this start avoids the request path that the
        // last test exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dialog's context wraps the activity, so comparing base contexts picks this start's
        // dialog rather than one shown by an earlier start in the same test.
        Stub.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof InteractionAdvertDialog && ((ContextWrapper) d.getContext()).getBaseContext() == activity));
        return activity;
    }

    public static Fragment shown(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_content that are not hidden count; if every one is hidden, the
            // method returns null.
            if (!f.isHidden() && f.getId() == R.id.fl_content) return f;
        }
        return null;
    }

    @Test
    public void homeScreenSwitchesTabsKeepsConfigsFontsContactAndOffersTheUpdate() {
        // The counter is read before start, so the plus-one check holds whatever earlier tests
        // left in preferences.
        int uses = PreferenceConfig.getKeyValue("number_of_use", Integer.class);
        HomeActivity activity = start();
        assertEquals(uses + 1, (int) PreferenceConfig.getKeyValue("number_of_use", Integer.class));
        View html = activity.findViewById(R.id.mcb_html);
        // Each of these arrives asynchronously: the visible fifth tab from the config, the update
        // dialog, a single font row, and the service contact saved in preferences.
        Stub.until(() -> html.getVisibility() == View.VISIBLE && ShadowAlertDialog.getLatestAlertDialog() != null
                && LitePal.findAll(TypeFaceModel.class).size() == 1
                && "800012345".equals(PreferenceConfig.getKeyValue("qq_serve", String.class)));
        ArrayList<View> label = new ArrayList<>();
        html.findViewsWithText(label, "签名课堂", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(label.isEmpty());
        assertEquals("发现新版本 5.4.160", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("DejaVu Sans", LitePal.findAll(TypeFaceModel.class).get(0).getName());
        // After font sync, the font row is named DejaVu Sans, and no file named old_font.ttf
        // remains in the download folder.
        assertFalse(new File(AppFileConfig.getDownloadFile(), "old_font.ttf").exists());

        // tabs and pages are parallel arrays: clicking tabs[i] must check that box and show
        // pages[i] in fl_content.
        int[] tabs = {R.id.mcb_sign_1, R.id.mcb_sign_2, R.id.mcb_html, R.id.mcb_my, R.id.mcb_home};
        Class<?>[] pages = {MasterSignFragment.class, PersonalSignFragment.class, HtmlFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(activity.getMainLooper()).idle();
            assertTrue(((MultiCheckBox) activity.findViewById(tabs[i])).isChecked());
            assertEquals(pages[i], shown(activity).getClass());
        }

        // a second start downloads the fonts again but keeps one row
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // Waiting for a different dialog object shows that the second start offered the update
        // again; settle lets the repeated font download finish before the rows are counted.
        start();
        Stub.until(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
        Stub.settle();
        assertEquals(1, LitePal.findAll(TypeFaceModel.class).size());
    }

    @Test
    public void fifthTabFollowsIsSwitchAndEqualVersionIsNotOffered() {
        // With this package info, the server's offer does not count as newer, so after settling
        // there is neither an update dialog nor a toast.
        PackageUtil.init("com.telvato.name", "5.4.155", 30231155, "xiaomi");
        HomeActivity activity = start();
        View html = activity.findViewById(R.id.mcb_html);
        Stub.until(() -> html.getVisibility() == View.VISIBLE
                && "800012345".equals(PreferenceConfig.getKeyValue("qq_serve", String.class)));
        Stub.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // is_switch 0 hides the fifth tab, which the server config had made visible.
        activity.showData(new Gson().fromJson("{\"is_switch\":0}", ConfigModel.class));
        assertEquals(View.GONE, html.getVisibility());
    }

    @Test
    public void backOffersTheWayOutAndLogoutEventClearsTheUser() {
        HomeActivity activity = start();
        // Back shows closedAdvertDialog instead of finishing; cancel hides it and keeps the
        // activity, and a second back followed by exit finishes it.
        activity.onBackPressed();
        assertTrue(activity.closedAdvertDialog.isShowing());
        activity.closedAdvertDialog.findViewById(R.id.tv_closed_cancel).performClick();
        assertFalse(activity.closedAdvertDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.closedAdvertDialog.findViewById(R.id.tv_closed_exit).performClick();
        assertTrue(activity.isFinishing());

        UserModel user = new Gson().fromJson("{\"user_id\":\"7\",\"token\":\"t7\"}", UserModel.class);
        BaseApplication.appContext.saveLogin(user);
        // Event code 9000 clears mUser and opens ContainerActivity; the idle lets main-thread
        // delivery run before the checks.
        EventBus.getDefault().post(new ObjectEvent(9000));
        shadowOf(activity.getMainLooper()).idle();
        assertNull(BaseApplication.appContext.mUser);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storageAllowedOnceAtAFirstStartGetsTheFontsAndTheUpdateOffer() {
        Stub.server();
        // No permission is granted here, so the activity asks for it; settle waits until nothing
        // else is pending before the request is read.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Stub.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        Stub.settle();
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is handed back through onRequestPermissionsResult, and that alone must lead to
        // the font row and the update offer.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Stub.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && LitePal.findAll(TypeFaceModel.class).size() == 1);
    }
}
