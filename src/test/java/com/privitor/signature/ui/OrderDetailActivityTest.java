/*
 * Tests OrderDetailActivity against the stubbed server. With a logged-in user and an order id, it
 * loads the order's number, state and time, and a grid of four media items; tapping one after
 * storage permissions are granted downloads it into the media folder. Without order_id, the
 * activity is finishing once setup returns and shows a toast.
 */
package com.privitor.signature.ui;

import static com.privitor.signature.Sig.click;
import static com.privitor.signature.Sig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privitor.signature.R;
import com.privitor.signature.Sig;
import com.privitor.thllibrary.config.AppFileConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testsupport.Stub;

/** The paid order's detail and its downloads. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void paidOrderShowsItsMediaAndATapDownloadsAfterPermission() {
        Stub.server();
        Sig.login("684430", "TEST_ACCOUNT_TOKEN");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "SO202405010001");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        RecyclerView grid = a.findViewById(R.id.rv_pics);
        // The header is checked only after the four grid children appear, which shows the order
        // response has been bound.
        Stub.until(() -> grid.getChildCount() == 4);
        assertEquals("订单编号：2024050122001400001", text(root, R.id.tv_order_number));
        assertEquals("交易状态：已支付", text(root, R.id.tv_order_status));
        assertEquals("下单时间：2024-05-01 10:00:00", text(root, R.id.tv_order_time));

        // Both storage permissions are granted before the tap, so the download needs no request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position 1 is the second item; its file, order_sign_2.png, must exist with a non-zero
        // length.
        click(grid.getChildAt(1));
        Stub.until(() -> "下载完成，文件已保存至您的相册。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(AppFileConfig.getMediaFileS(), "order_sign_2.png").length() > 0);
    }

    @Test
    public void missingOrderIdClosesWithItsToast() {
        Stub.server();
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals("订单信息无效", ShadowToast.getTextOfLatestToast());
    }
}
