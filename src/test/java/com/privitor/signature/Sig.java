/*
 * Holds the steps the signature tests share; started builds on click, and click drains the main
 * looper so work a click posts has run before the caller asserts.
 */
package com.privitor.signature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.UserModel;

import org.robolectric.RuntimeEnvironment;

/** Helper of the signature tests: the test account's login through saveLogin, clicks past ButterKnife's debounce, started screens. */
public final class Sig {

    /**
     * Only the id, token and nickname are set before saveLogin; the other UserModel fields stay at
     * their defaults, and no request is made.
     */
    public static void login(String id, String token) {
        UserModel user = new UserModel();
        user.setUser_id(id);
        user.setToken(token);
        user.setNickname("测试账号");
        BaseApplication.appContext.saveLogin(user);
    }

    public static void click(View v) {
        // Fails the test when the view has no click listener, because performClick then returns
        // false.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a click starts. */
    public static Intent started(View v) {
        // Clearing first makes the result the activity this click started, or null if it started
        // none, not one left over from earlier steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(v);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
