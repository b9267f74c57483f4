/*
 * Tests the signature detail screen against the stub server: prices, insurance, the explanation
 * dialog, the video, and ordering with login and payment. open() builds the screen for detail id 1
 * and waits for its total and both lists, so most tests start from the base total of 39. Ordering
 * needs a name and a logged-in user; without a user, login is started for a result, and its
 * RESULT_OK is fed back so paying goes on. PayTask.setTestResult("9000") makes payment succeed;
 * the taps made without it here end with the cancel toast.
 */
package com.telvato.name.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.alipay.sdk.app.PayTask;
import com.telvato.name.R;
import com.telvato.name.ui.LoginActivity;
import com.telvato.name.ui.LoginActivityTest;
import com.telvato.name.ui.PlayActivity;
import com.telvato.name.ui.mycenter.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The detail of the first signature as the home list opens it, loaded. */
    static DetailActivity open(String name) {
        Stub.server();
        // id and name are the same extras the home list puts on the intent it starts.
        Intent intent = new Intent().putExtra("id", "1").putExtra("name", name);
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView types = d.findViewById(R.id.recyclerView);
        RecyclerView packs = d.findViewById(R.id.recyclerView2);
        // The screen counts as loaded when the total reads 39 and the type and package lists show
        // 3 and 2 rows.
        Stub.until(() -> "总计：￥39".equals(text(d, R.id.p1)) && types.getChildCount() == 3 && packs.getChildCount() == 2);
        return d;
    }

    static CheckBox insurance(Activity d) {
        // R.id.checkbox also appears in the list rows, so the insurance box is looked up from the
        // parent of the ivalert icon.
        return ((View) d.findViewById(R.id.ivalert).getParent()).findViewById(R.id.checkbox);
    }

    static String inTwoDays() {
        // Two days are 2 × 86400000 = 172800000 ms added to now, formatted as yyyy-MM-dd to match
        // the completion text.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
    }

    @Test
    public void packagesAndInsuranceSetTheTotalTheDialogExplainsAndTheVideoPlays() {
        DetailActivity d = open("");
        RecyclerView types = d.findViewById(R.id.recyclerView);
        // The selected first type is drawn in app_color and the others in text_gray.
        assertEquals(d.getColor(R.color.app_color), ((TextView) types.getChildAt(0).findViewById(R.id.checkbox)).getCurrentTextColor());
        assertEquals(d.getColor(R.color.text_gray), ((TextView) types.getChildAt(1).findViewById(R.id.checkbox)).getCurrentTextColor());
        assertEquals("完成时间：" + inTwoDays() + "之前完成", text(d, R.id.time));
        ((RecyclerView) d.findViewById(R.id.recyclerView2)).getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Choosing the second package raises the total from 39 to 69 and shows 159 in p2.
        assertEquals("总计：￥69", text(d, R.id.p1));
        assertEquals("￥159", text(d, R.id.p2));
        insurance(d).setChecked(true);
        // Insurance adds 5, so 69 becomes 74.0, and unticking returns 69.0; these totals carry one
        // decimal.
        assertEquals("总计：￥74.0", text(d, R.id.p1));
        insurance(d).setChecked(false);
        assertEquals("总计：￥69.0", text(d, R.id.p1));

        d.findViewById(R.id.ivalert).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message is read from the platform's dialog message view and includes the 5.00
        // insurance price.
        assertEquals("购买后如对设计不满意，可再修改一次。  ￥5.00 ", message.getText().toString());

        d.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(d).getNextStartedActivity();
        // The play button starts PlayActivity with the video URL, and the player is given that
        // same URI.
        assertTrue(play.getStringExtra("URL").endsWith("/files/video/old_art.mp4"));
        PlayActivity p = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        assertFalse(p.isFinishing());
        assertEquals(play.getStringExtra("URL"), shadowOf((VideoView) p.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void insuranceAndPlayBeforeTheDetailArrivesWaitForIt() {
        Stub.server();
        Intent intent = new Intent().putExtra("id", "1").putExtra("name", "");
        // Only create() runs, so the box is ticked and play tapped before the detail has been
        // loaded.
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, intent).create().get();
        insurance(d).setChecked(true);
        d.findViewById(R.id.iv_play).performClick();
        // Tapping play before the detail arrives starts nothing.
        assertNull(shadowOf(d).getNextStartedActivity());
        // The early tick is kept: once loaded, the total is 39 + 5 = 44.0.
        Stub.until(() -> "总计：￥44.0".equals(text(d, R.id.p1)));
    }

    @Test
    public void emptyNameRefusedLoginFirstThenPayingMakesTheOrderAndEndsUnpaid() {
        DetailActivity d = open("");
        d.findViewById(R.id.tv_detail).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // An empty name stops ordering before login is asked for.
        assertNull(shadowOf(d).getNextStartedActivity());

        ((EditText) d.findViewById(R.id.edtname)).setText("张三");
        d.findViewById(R.id.tv_detail).performClick();
        // Ordering while logged out starts LoginActivity for a result.
        ShadowActivity.IntentForResult login = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginActivityTest.login(login.intent, "13800000003");
        // Handing the login's RESULT_OK back lets the screen go on to pay; with no test result
        // set, payment ends with the cancel toast and the screen stays open.
        shadowOf(d).receiveResult(login.intent, Activity.RESULT_OK, null);
        Stub.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.recyclerView);
        // Each test logs in with its own number, so this user has only the order just made and
        // exactly one row is expected.
        Stub.until(() -> orders.getChildCount() == 1);
        assertEquals("设计姓名：张三", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        orders.getChildAt(0).performClick();
        // Tapping the order opens it with an orderID beginning with TN.
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("orderID").startsWith("TN"));
    }

    @Test
    public void aPaidOrderShowsItsFieldsAndTheCompletionDateTwoDaysOn() {
        LoginActivityTest.login(new Intent(), "13800000004");
        DetailActivity d = open("李四");
        insurance(d).setChecked(true);
        // With 9000 set, payment succeeds, the screen finishes, and it starts the order screen
        // built below.
        PayTask.setTestResult("9000");
        d.findViewById(R.id.tv_detail).performClick();
        Stub.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isFinishing());

        OrderActivity o = Robolectric.buildActivity(OrderActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        Stub.until(() -> "设计姓名：李四".equals(text(o, R.id.tv3)));
        assertEquals("签名样式：艺术签", text(o, R.id.tv1));
        assertEquals("选择套餐：基础款", text(o, R.id.tv4));
        // The fee is 39 plus 5 insurance = 44.00, with the insurance shown as 5.
        assertEquals("设计费用：44.00", text(o, R.id.tv5));
        assertEquals("购买保险：5", text(o, R.id.tv6));
        assertEquals("联系电话：13800000004", text(o, R.id.tv7));
        assertEquals("完成时间：" + inTwoDays() + "之前完成", text(o, R.id.tv2));
    }

    @Test
    public void aTapAfterAnEarlierOrderPaysOnceAndShowsOneResult() {
        LoginActivityTest.login(new Intent(), "13800000005");
        DetailActivity d = open("王五");
        d.findViewById(R.id.tv_detail).performClick();
        Stub.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // Only the second tap gets 9000. After the reset exactly one toast was shown, so that tap
        // paid once and showed one result.
        PayTask.setTestResult("9000");
        d.findViewById(R.id.tv_detail).performClick();
        Stub.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Stub.settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
