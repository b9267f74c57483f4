/*
 * Tests the orders list against the stubbed server. open builds OrderActivity and keeps its
 * RecyclerView. row scrolls and idles so the holder exists before a button is looked up, and
 * confirm taps a button and then the positive button of the dialog it opens. The first test counts
 * the existing orders, adds one through RetrofitHelper, and expects event 10 to reload the list.
 */
package com.privitor.signature.ui;

import static com.privitor.signature.Sig.click;
import static com.privitor.signature.Sig.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.privitor.signature.R;
import com.privitor.signature.Sig;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

/** My orders from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private RecyclerView list;

    private void open() {
        list = Robolectric.buildActivity(OrderActivity.class).setup().get().findViewById(R.id.recycler_view);
    }

    private View row(int position, int button) {
        // RecyclerView binds only rows on screen, so without the scroll and idle,
        // findViewHolderForAdapterPosition can be null for a far position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(button);
    }

    private void confirm(View button) {
        click(button);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void ordersReloadPayAgainOpenPaidAndDelete() {
        Stub.server();
        Sig.login("684430", "TEST_ACCOUNT_TOKEN");
        open();
        Stub.until(() -> list.getAdapter().getItemCount() > 0);
        int n = list.getAdapter().getItemCount();
        // The order is created directly with blockingFirst, so it exists before event 10 asks the
        // list to reload; a count of n + 1 proves the reload.
        RetrofitHelper.getInstance().createOrder("master", "101", "1", "单款签名", "行书", "", "李四", "13912345678", "").blockingFirst();
        EventBus.getDefault().post(new ObjectEvent(10));
        Stub.until(() -> list.getAdapter().getItemCount() == n + 1);

        // The newest order sits at 0: paying again ends unpaid, row n opens its order's detail,
        // and deleting row 0 brings the count back to n.
        confirm(row(0, R.id.tv_order_pay));
        Stub.until(() -> "支付未完成，订单已保存在我的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SO202405010001", started(row(n, R.id.tv_order_detail)).getStringExtra("order_id"));
        confirm(row(0, R.id.tv_order_delete));
        Stub.until(() -> list.getAdapter().getItemCount() == n);
    }

    @Test
    public void emptyListShowsItsText() {
        Stub.server();
        BaseApplication.appContext.saveLogin(RetrofitHelper.getInstance()
                .userRegister("mobile", null, null, null, "1390000" + (1000 + System.nanoTime() % 9000), "1", "t").blockingFirst().getData());
        open();
        View empty = ((View) list.getParent()).findViewById(R.id.tv_no_data);
        Stub.until(() -> empty.getVisibility() == View.VISIBLE);
    }
}
