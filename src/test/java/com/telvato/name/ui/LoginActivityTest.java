/*
 * Tests LoginActivity's phone and SMS code login against the stub server; each step clicks a
 * button and waits for the toast it should give. A successful login stores uid, key and tellPhone
 * in SPUtils and finishes the screen with RESULT_OK. login() is shared with the detail tests,
 * which pass in the intent their screen started.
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
import com.telvato.name.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        // The toast is matched on text, so a toast with the same text left from an earlier step
        // passes at once; callers reset toasts where that matters.
        Stub.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on the screen the intent opens with the code the server sent; used by the detail tests too. */
    public static LoginActivity login(Intent intent, String tel) {
        Stub.server();
        // The intent is passed in, so a caller can log in on the exact screen it started for a
        // result.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a, R.id.edit_name, tel);
        click(a, R.id.yzm, "验证码已发送");
        // Stub.smsCode gives the code the server sent to this number.
        type(a, R.id.edit_pass, Stub.smsCode(tel));
        click(a, R.id.bt_login, "登录成功");
        return a;
    }

    @Test
    public void phoneAndCodeRequiredAndAWrongCodeIsRefusedOnce() {
        Stub.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.yzm, "手机号不为空");
        // Reset so that the second empty-phone toast must come from the login click, not from the
        // send click.
        ShadowToast.reset();
        click(a, R.id.bt_login, "手机号不为空");
        type(a, R.id.edit_name, "13800000001");
        click(a, R.id.bt_login, "验证码不能为空");
        click(a, R.id.yzm, "验证码已发送");
        type(a, R.id.edit_pass, "x");
        click(a, R.id.bt_login, "验证码错误");
        assertFalse(a.isFinishing());
        // A refused code stores no uid.
        assertEquals("", SPUtils.getInstance().getString("uid"));

        // the refusal is not shown again when the right code follows
        ShadowToast.reset();
        type(a, R.id.edit_pass, Stub.smsCode("13800000001"));
        click(a, R.id.bt_login, "登录成功");
        Stub.settle();
        // After the reset only the success toast was shown, so the wrong-code toast was not raised
        // a second time.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theCodeTheServerSentLogsInAndKeepsTheUser() {
        LoginActivity a = login(new Intent(), "13800000002");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(SPUtils.getInstance().getString("uid").isEmpty());
        assertFalse(SPUtils.getInstance().getString("key").isEmpty());
        assertEquals("13800000002", SPUtils.getInstance().getString("tellPhone"));
    }
}
