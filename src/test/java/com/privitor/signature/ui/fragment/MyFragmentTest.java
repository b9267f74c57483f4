/*
 * Tests the my tab hosted in HomeActivity. open builds the activity, lets the stub settle and the
 * looper run briefly, taps the my tab, and waits until the share row is visible. The helpers
 * report which activity or fragment_tag a tap starts, or assert the toast a tap raises. The tests
 * cover the logged-out menus, cache clearing, sharing and the version check, the hidden login by
 * long press on the avatar with the guards on that account, logout of a registered user, and the
 * consent withdrawal dialog with its countdown.
 */
package com.privitor.signature.ui.fragment;

import static com.privitor.signature.Sig.click;
import static com.privitor.signature.Sig.started;
import static com.privitor.signature.Sig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.privitor.signature.R;
import com.privitor.signature.Sig;
import com.privitor.signature.ui.HomeActivity;
import com.privitor.signature.ui.OrderActivity;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.config.AppFileConfig;
import com.privitor.thllibrary.mvp.activity.PrivateAgreementActivity;
import com.privitor.thllibrary.mvp.activity.UserAgreementActivity;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testsupport.Stub;

/** The my tab inside HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The application context, used to format sizes and to reach the ActivityManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;
    private View root;

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Stub.settle();
        // Running the looper 20 ms further lets short posted work finish before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        root = home.get().getWindow().getDecorView();
        click(root.findViewById(R.id.mcb_my));
        Stub.until(() -> root.findViewById(R.id.ll_share_to).getVisibility() == View.VISIBLE);
    }

    private String opens(int id) {
        return started(root.findViewById(id)).getComponent().getClassName();
    }

    /**
     * Returns 0 when the started intent has no fragment_tag extra.
     */
    private int tag(int id) {
        return started(root.findViewById(id)).getIntExtra("fragment_tag", 0);
    }

    private void toast(String expected, int id) {
        click(root.findViewById(id));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The info-list links are read when the Application is created. */
    @BeforeClass
    public static void server() {
        Stub.server();
    }

    @Test
    public void loggedOutMenusCacheShareAndVersion() throws Exception {
        // 2048 zero bytes in the base dir give a non-zero cache size; clearing it through the
        // dialog's positive button brings the text to the formatted 0.
        try (FileOutputStream out = new FileOutputStream(new File(AppFileConfig.getBaseDir(), "cache.bin"))) {
            out.write(new byte[2048]);
        }
        open();
        assertEquals("5.4.155", text(root, R.id.tv_version_name));
        assertEquals(Formatter.formatFileSize(app, 2048), text(root, R.id.tv_cache_size));
        click(root.findViewById(R.id.ll_clear_cache));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Formatter.formatFileSize(app, 0), text(root, R.id.tv_cache_size));

        // Without the chat app, the share option only shows a toast.
        click(root.findViewById(R.id.ll_share_to));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        assertEquals("您还没有安装手机微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        // Write storage is granted before the version check, which then offers 5.4.160.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(root.findViewById(R.id.ll_check_version));
        Stub.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 5.4.160", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // When logged out, the login hint shows, logout is hidden, and orders, the content row and
        // feedback open ContainerActivity with tags 1, 1 and 2.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login_hint).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_login_out).getVisibility());
        assertEquals(1, tag(R.id.ll_order));
        assertEquals(1, tag(R.id.rl_content));
        assertEquals(2, tag(R.id.ll_advice));
        assertEquals(UserAgreementActivity.class.getName(), opens(R.id.ll_user_agreement));
        assertEquals(PrivateAgreementActivity.class.getName(), opens(R.id.ll_private_agreement));
        assertEquals(Fhad_WebPageActivity.class.getName(), opens(R.id.ll_userManifestUrl));
        assertEquals(Fhad_WebPageActivity.class.getName(), opens(R.id.ll_userManifestShareUrl));
        toast("您的设备没有安装qq", R.id.ll_contact_service);
    }

    @Test
    public void testLoginByAvatarAndTheTestAccountGuards() {
        open();
        // A long press on the avatar opens the login dialog; a phone number alone is refused, and
        // with a password added the login succeeds and the dialog closes.
        root.findViewById(R.id.iv_user_head).performLongClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edUserPhone)).setText("10000000000");
        click(login.findViewById(R.id.tvLoginOk));
        assertEquals("输入信息有误，请检查信息", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edUserPs)).setText("PASSWORD_PLACEHOLDER");
        click(login.findViewById(R.id.tvLoginOk));
        assertFalse(login.isShowing());

        // Pausing and resuming refreshes the tab from the saved user.
        home.pause().resume();
        assertEquals("测试账号", text(root, R.id.tv_user_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_login_out).getVisibility());
        // This account cannot log out: it stays logged in, orders opens OrderActivity directly,
        // and the content row now carries tag 3.
        toast("当前账号为测试账号，无法使用此功能", R.id.ll_login_out);
        assertTrue(BaseApplication.appContext.isLogin());
        assertEquals(OrderActivity.class.getName(), opens(R.id.ll_order));
        assertEquals(3, tag(R.id.rl_content));

        // A freshly registered account can log out; after that, the next started screen carries
        // tag 1.
        BaseApplication.appContext.saveLogin(RetrofitHelper.getInstance()
                .userRegister("mobile", null, null, null, "13700001111", "1", "t").blockingFirst().getData());
        click(root.findViewById(R.id.ll_login_out));
        Stub.until(() -> !BaseApplication.appContext.isLogin());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("fragment_tag", 0));
    }

    @Test
    public void withdrawingConsentWaitsForTheCountdown() {
        open();
        click(root.findViewById(R.id.layoutchang));
        Dialog d = ShadowDialog.getLatestDialog();
        View w = d.getWindow().getDecorView(), ok = w.findViewById(R.id.tvOk);
        String title = text(w, R.id.tvDialogTitle);
        // During the countdown, a tap on ok changes nothing; once the label reads the plain
        // confirm text, ok moves to the second stage, and a third tap closes the dialog and clears
        // app data.
        click(ok);
        assertEquals(title, text(w, R.id.tvDialogTitle));
        Stub.until(() -> "确认".equals(text(w, R.id.tvOk)));
        click(ok);
        assertEquals("无法继续使用应用", text(w, R.id.tvDialogTitle));
        click(ok);
        assertFalse(d.isShowing());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Stub.until(() -> shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void closingTheConsentDialogWhileTheLastTickIsQueuedIsQuiet() throws InterruptedException {
        open();
        click(root.findViewById(R.id.layoutchang));
        Dialog d = ShadowDialog.getLatestDialog();
        View w = d.getWindow().getDecorView();
        // The test waits for the last count, sleeps past the next tick, then closes with tvBreak;
        // it passes if dismissing with that tick queued raises nothing and the dialog is gone.
        Stub.until(() -> "确认(0)".equals(text(w, R.id.tvOk)));
        Thread.sleep(1200);
        click(w.findViewById(R.id.tvBreak));
        assertFalse(d.isShowing());
    }
}
