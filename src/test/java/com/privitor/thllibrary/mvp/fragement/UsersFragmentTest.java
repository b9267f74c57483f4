/*
 * Tests the profile screen (fragment_tag 3) and the phone-binding screen (fragment_tag 5) of
 * ContainerActivity against the stub server. Each test first registers a user through
 * RetrofitHelper and saves it in BaseApplication, so the screen opens as that user. Phones and QQ
 * open ids are built from nanoTime, so each run registers someone new. Results are read from the
 * views, the latest toast and the latest dialog.
 */
package com.privitor.thllibrary.mvp.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.bean.UserModel;
import com.privitor.thllibrary.mvp.base.ContainerActivity;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class UsersFragmentTest {

    private static UserModel login(String account, String openId, String phone) {
        Stub.server();
        // userRegister is taken synchronously with blockingFirst, so the user exists on the server
        // before saveLogin stores it locally and before any screen opens.
        UserModel user = RetrofitHelper.getInstance().userRegister(account, openId, "", "tester", phone, "1", null).blockingFirst().getData();
        BaseApplication.appContext.saveLogin(user);
        return user;
    }

    private static ContainerActivity open() {
        // fragment_tag 3 opens the screen showing the user's phone, the WeChat binding and the
        // cancel row.
        return Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("fragment_tag", 3)).setup().get();
    }

    private static View mark(TextView row) {
        // The mark is the third child (index 2) of the row's LinearLayout. It is hidden where a
        // binding is set and shown where one is missing, as the first test checks.
        return ((LinearLayout) row.getParent()).getChildAt(2);
    }

    @Test
    public void showsServerProfileAndRefusesWeChatWithoutClient() {
        // A three-digit prefix plus eight digits of nanoTime gives an eleven-digit phone, as in
        // the login tests.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        login("mobile", null, phone);
        ContainerActivity activity = open();
        TextView tvPhone = activity.findViewById(R.id.tv_user_phone);
        // The phone comes from the server's profile, so the field is checked only once it holds
        // that number.
        Stub.until(() -> phone.equals(tvPhone.getText().toString()));
        assertEquals(View.GONE, mark(tvPhone).getVisibility());
        TextView wx = activity.findViewById(R.id.tv_user_wx);
        assertEquals("未绑定", wx.getText().toString());
        assertEquals(View.VISIBLE, mark(wx).getVisibility());
        // Clicking the unbound WeChat row stops at the missing-client toast.
        wx.performClick();
        assertEquals("您还没有安装手机微信客户端，请先安装", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void cancelAsksThenDeletesTheUserButNotTheTestAccount() {
        login("mobile", null, "13800000000");
        ContainerActivity activity = open();
        // The latest dialog is captured before the click; if it is still the same one afterwards,
        // the test account got only a toast and no confirm dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ll_cancel).performClick();
        assertEquals("当前账号为测试账号，无法使用此功能", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        String openId = "cancel" + System.nanoTime();
        String id = login("qq", openId, null).getUser_id();
        activity = open();
        // The new screen is settled before the click, so the dialog read right after it is the
        // confirm dialog.
        Stub.settle();
        activity.findViewById(R.id.ll_cancel).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the user: the screen finishes, the local user is cleared, and the
        // login screen (fragment_tag 1) is started.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stub.until(activity::isFinishing);
        assertNull(BaseApplication.appContext.mUser);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("fragment_tag", 0));
        // the server forgot the user: the same QQ account comes back as a new user
        assertNotEquals(id, login("qq", openId, null).getUser_id());
    }

    @Test
    public void failedProfileAndBindRequestsHideTheirLoading() {
        String server = Stub.server();
        // app.server is set to a path on the stub server that answers 404, so the profile request
        // fails and its error shows as a toast.
        System.setProperty("app.server", server + "/down");
        try {
            open();
            Stub.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
            // The loading dialog shown for the request must be hidden once it fails.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // binding a phone: the SMS code checks out, then the profile edit fails
            ShadowToast.reset();
            // fragment_tag 5 opens the phone-binding screen; the controller is kept so the screen
            // can be destroyed.
            ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("fragment_tag", 5)).setup();
            ContainerActivity bind = controller.get();
            String phone = String.format("135%08d", System.nanoTime() % 100000000L);
            ((EditText) bind.findViewById(R.id.et_input_account)).setText(phone);
            bind.findViewById(R.id.bt_get_verity).performClick();
            // The code send still succeeds with the failing server setting; only the profile edit
            // after it fails.
            Stub.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
            // As in the login tests, the code is the text after the last space of the latest
            // SMSSDK line.
            String msg = sms.get(sms.size() - 1).msg;
            ((EditText) bind.findViewById(R.id.et_input_code)).setText(msg.substring(msg.lastIndexOf(' ') + 1));
            bind.findViewById(R.id.bt_confirm).performClick();
            Stub.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // its SMS handler goes with it
            controller.destroy();
        } finally {
            // Stub.server() sits in finally, so it is reached even when an assertion above throws.
            Stub.server();
        }
    }
}
