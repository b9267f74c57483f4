/*
 * Exercises the login screen that ContainerActivity shows for fragment_tag 1: its input checks,
 * the SMS code flow, and login against the stub server. Each open() destroys the previous screen
 * before building a fresh one, and the @After method destroys the last, so only one screen at a
 * time holds an SMS handler. Sent codes are read back from the latest SMSSDK log line. Login
 * success is judged by the screen finishing and by the user kept in BaseApplication and in
 * preferences.
 */
package com.privitor.thllibrary.mvp.fragement;

import static com.privitor.thllibrary.mvp.activity.IndexActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.config.PreferenceConfig;
import com.privitor.thllibrary.mvp.base.ContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * The screen built by the latest open(); kept so it can be destroyed before the next one is
     * built or after the test.
     */
    private ActivityController<ContainerActivity> controller;
    private ContainerActivity activity;

    private ContainerActivity open() {
        Stub.server();
        if (controller != null) controller.destroy();
        // fragment_tag 1 selects the login views inside ContainerActivity, and setup() takes the
        // activity through create, start and resume.
        controller = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("fragment_tag", 1)).setup();
        activity = controller.get();
        return activity;
    }

    /** Each screen goes, and its SMS handler with it, so a later test's codes don't reach it. */
    @After
    public void close() {
        controller.destroy();
    }

    private void fill(String phone, String code, boolean ticked) {
        ((EditText) activity.findViewById(R.id.et_input_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_input_code)).setText(code);
        ((CheckBox) activity.findViewById(R.id.dialog_cb)).setChecked(ticked);
    }

    /**
     * Idling the main looper after the click runs the posted work, so toasts and field errors are
     * in place when they are asserted.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesWrongPhoneMissingCodeUntickedBoxAndAbsentClients() {
        open();
        fill("12345", "", false);
        click(R.id.bt_get_verity);
        // A bad phone number is reported as text in the window's views, searched from the decor
        // view, not as a toast.
        assertNotNull(find(activity.getWindow().getDecorView(), "请填写正确手机号"));
        fill("13912345678", "", false);
        click(R.id.bt_confirm);
        assertNotNull(find(activity.getWindow().getDecorView(), "请填写完整信息"));
        fill("13912345678", "1234", false);
        click(R.id.bt_confirm);
        assertEquals("请同意相关协议后再登录", ShadowToast.getTextOfLatestToast());
        // The toast is reset because the next click must show the same text; without the reset,
        // the earlier toast would satisfy the check.
        ShadowToast.reset();
        click(R.id.iv_wx_login);
        assertEquals("请同意相关协议后再登录", ShadowToast.getTextOfLatestToast());

        fill("13912345678", "1234", true);
        click(R.id.iv_wx_login);
        assertEquals("您还没有安装手机微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_qq_login);
        assertEquals("您还没有安装手机QQ客户端，请先安装", ShadowToast.getTextOfLatestToast());
        // Neither client path logs anyone in or closes the screen.
        assertFalse(BaseApplication.appContext.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeLogsInAgainstTheServerAndKeepsTheUser() {
        open();
        // nanoTime mod 100000000, padded to eight digits behind a three-digit prefix, gives an
        // eleven-digit number; for example, a remainder of 12345 becomes 13700012345. Separate
        // runs therefore seldom reuse a phone.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        fill(phone, "", true);
        click(R.id.bt_get_verity);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Once a code has been sent, the send button is disabled.
        assertFalse(activity.findViewById(R.id.bt_get_verity).isEnabled());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String msg = sms.get(sms.size() - 1).msg;
        // The code is the text after the last space of the latest SMSSDK line, so a line ending in
        // " 4821" gives 4821. With no space, lastIndexOf returns -1 and the whole line is taken.
        String code = msg.substring(msg.lastIndexOf(' ') + 1);

        // A leading 0 makes the entry one digit longer than the sent code, so it can never match
        // and must be refused.
        fill(phone, "0" + code, true);
        click(R.id.bt_confirm);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        fill(phone, code, true);
        click(R.id.bt_confirm);
        Stub.until(() -> activity.isFinishing());
        String id = BaseApplication.appContext.mUser.getUser_id();
        // The logged-in user's id is stored under the use_of_login preference.
        assertEquals(id, PreferenceConfig.getKeyValue("use_of_login", String.class));
        assertTrue(BaseApplication.appContext.isLogin());

        // the test account keeps its own path and the server's seeded user
        open();
        // open() has just destroyed the finished screen and built a fresh one. This number with
        // code 12345678 logs in without a send, as the seeded user 684430.
        fill("13800000000", "12345678", true);
        click(R.id.bt_confirm);
        Stub.until(() -> activity.isFinishing());
        assertEquals("684430", BaseApplication.appContext.mUser.getUser_id());
        assertEquals("TEST_ACCOUNT_TOKEN", BaseApplication.appContext.mUser.getToken());
    }
}
