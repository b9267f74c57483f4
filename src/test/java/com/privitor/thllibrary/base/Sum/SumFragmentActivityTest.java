/*
 * Registers a fresh user against the stub server, opens the user page in ContainerActivity and
 * binds a phone number through BindFragment. It then checks that the number shows on the user page
 * once the bind page is gone. The verification code is read from the newest log line tagged
 * SMSSDK. RxJava errors that reach the global handler are collected and must be empty at the end.
 */
package com.privitor.thllibrary.base.Sum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.mvp.base.ContainerActivity;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.privitor.thllibrary.mvp.fragement.BindFragment;
import com.privitor.thllibrary.mvp.fragement.UsersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class SumFragmentActivityTest {

    @Test
    public void boundPhoneIsHandedBackToTheUserPage() {
        Stub.server();
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of the default one, so the last
        // assertion can list them; reset() runs before that assertion so the handler does not
        // outlive this test.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The remainder keeps the open id and phone distinct between runs and has at most eight
        // digits, so "139%08d" yields an 11-digit number; n = 4567 gives 13900004567.
        long n = System.nanoTime() % 100000000L;
        BaseApplication.appContext.saveLogin(RetrofitHelper.getInstance()
                .userRegister("wx", "open" + n, "", "tester", null, null, null).blockingFirst().getData());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragment_tag", 3)).setup().get();
        TextView phone = activity.findViewById(R.id.tv_user_phone);
        Stub.until(() -> "未绑定".equals(phone.getText().toString()));

        phone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SumFragment top = (SumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(top instanceof BindFragment);
        View bind = top.getView();
        String tel = String.format("139%08d", n);
        ((EditText) bind.findViewById(R.id.et_input_account)).setText(tel);
        bind.findViewById(R.id.bt_get_verity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        // The code is the text after the last space of the newest SMSSDK message; with no space,
        // lastIndexOf gives -1 and the whole message is used.
        String msg = sms.get(sms.size() - 1).msg;
        ((EditText) bind.findViewById(R.id.et_input_code)).setText(msg.substring(msg.lastIndexOf(' ') + 1));
        bind.findViewById(R.id.bt_confirm).performClick();

        Stub.until(() -> tel.equals(phone.getText().toString()));
        // An empty back stack with UsersFragment in fl_content shows that confirming returned to
        // the first user page instead of stacking another one.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof UsersFragment);
        assertTrue(phone.isShown());
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }
}
