/*
 * Drives GoodsDetailActivity under Robolectric against the stubbed server, opened as the master
 * tab opens it: sign type master, series 101 and a font id. start builds the activity through
 * setup, and open then waits for the goods name so the detail has loaded before anything is
 * asserted. The tests cover the detail fields and support link, the buy button's login check, the
 * purchase panel's validation order and two-font limit, the font order kept across recreation, and
 * the guard that keeps the panel closed until goods data exist.
 */
package com.privitor.signature.ui;

import static com.privitor.signature.Sig.click;
import static com.privitor.signature.Sig.started;
import static com.privitor.signature.Sig.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import com.privitor.signature.R;
import com.privitor.signature.Sig;
import com.privitor.signature.ui.fragment.GoodsDialogFragment;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.mvp.base.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

/** Goods detail as the master tab opens it, and its purchase panel. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * The controller is kept so a test can recreate the activity; after recreate, a must be read
     * again because a new instance is created.
     */
    private ActivityController<GoodsDetailActivity> controller;
    private GoodsDetailActivity a;
    private View root;

    /**
     * With fontId "999", the third test expects a tap on buy to add no panel.
     */
    private void start(String fontId) {
        Stub.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("sign_type", "master").putExtra("series_id", "101").putExtra("font_id", fontId);
        controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        a = controller.get();
        root = a.getWindow().getDecorView();
    }

    private void open() {
        start("1");
        // Loading is asynchronous, so the test waits until the name is non-empty instead of
        // reading it right after setup.
        Stub.until(() -> !text(root, R.id.tv_goods_name).isEmpty());
    }

    private View panel() {
        // The panel is looked up by tag, so the purchase dialog must already be open; otherwise
        // the lookup is null and getView fails.
        return a.getSupportFragmentManager().findFragmentByTag(GoodsDialogFragment.TAG).getView();
    }

    /**
     * Only the latest toast is read, so the click must raise a new one; if it shows none, the text
     * left by an earlier step is compared.
     */
    private void toast(String expected, View tap) {
        click(tap);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsGoodsServiceAndBuyByLoginState() {
        open();
        assertEquals("行书系列 · 行云流水签", text(root, R.id.tv_goods_name));
        assertEquals("99.00", text(root, R.id.tv_goods_price));
        assertEquals("1289人购买", text(root, R.id.tv_sales_volume));
        WebView des = a.findViewById(R.id.iv_goods_pic);
        // The description is loaded as HTML data into a WebView, so the check looks for the image
        // path inside that markup.
        assertTrue(shadowOf(des).getLastLoadData().data.contains("/img/goods_desc_master_2.png"));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.banner)).getChildCount());

        // With no chat app installed, the support row only shows a toast; once its package is
        // installed, the same tap starts an intent carrying the chat URI.
        toast("您的设备没有安装qq", a.findViewById(R.id.ll_kefu));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(a.getPackageManager()).installPackage(qq);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", started(a.findViewById(R.id.ll_kefu)).getDataString());

        // When logged out, buy opens ContainerActivity with fragment_tag 1 instead of the panel;
        // after saveLogin, the same button shows the dialog.
        Intent login = started(a.findViewById(R.id.ll_goumai));
        assertEquals(ContainerActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("fragment_tag", 0));
        Sig.login("684430", "TEST_ACCOUNT_TOKEN");
        click(a.findViewById(R.id.ll_goumai));
        assertTrue(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(GoodsDialogFragment.TAG)).getDialog().isShowing());
    }

    @Test
    public void panelRefusesEvictsOldestFontPricesAndEndsUnpaidInMyOrders() {
        open();
        Sig.login("684430", "TEST_ACCOUNT_TOKEN");
        click(a.findViewById(R.id.ll_goumai));
        View p = panel();
        ViewGroup series = p.findViewById(R.id.tfl_packages), fonts = p.findViewById(R.id.tfl_typefaces);
        View confirm = p.findViewById(R.id.bt_confirm);

        // Validation runs in order: with nothing chosen, confirm asks for a package, and a font
        // tap before any package is refused.
        toast("请选择一项套餐！", confirm);
        toast("请先选择套餐！", fonts.getChildAt(0));
        // The second package sets the price to 169.00 and requires exactly two fonts; tapping
        // three fonts keeps the last two, and the first loses its selection.
        click(series.getChildAt(1));
        assertEquals("169.00", text(p, R.id.tv_goods_price));
        toast("必须选择2个字体！", confirm);
        click(fonts.getChildAt(0));
        click(fonts.getChildAt(1));
        click(fonts.getChildAt(2));
        assertFalse(fonts.getChildAt(0).isSelected());
        assertTrue(fonts.getChildAt(1).isSelected() && fonts.getChildAt(2).isSelected());
        // The first extra option raises 169.00 to 189.00 and adds the within-24-hours delivery
        // note.
        click(((ViewGroup) p.findViewById(R.id.tfl_others)).getChildAt(0));
        assertTrue(text(p, R.id.tv_goods_time).contains("24小时内"));
        assertEquals("189.00", text(p, R.id.tv_goods_price));

        // After the package checks, confirm checks the content and then the phone: the seven-digit
        // 1391234 is refused and the eleven-digit number passes.
        toast("请输入签名内容！", confirm);
        ((EditText) p.findViewById(R.id.ed_input_content)).setText("张三");
        ((EditText) p.findViewById(R.id.ed_input_phone)).setText("1391234");
        toast("请输入正确的手机号！", confirm);
        ((EditText) p.findViewById(R.id.ed_input_phone)).setText("13912345678");
        click(confirm);
        // The dialog's positive button places the order; payment does not finish here, so the
        // order is kept unpaid.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Stub.until(() -> "支付未完成，订单已保存在我的订单".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh OrderActivity loads from the server, and its first row must be the 189.00 order
        // in the unpaid state.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        View list = orders.findViewById(R.id.recycler_view);
        Stub.until(() -> ((ViewGroup) list).getChildCount() > 0);
        View row = ((ViewGroup) list).getChildAt(0);
        assertEquals("¥189.00", text(row, R.id.tv_order_price));
        assertEquals("待支付", text(row, R.id.tv_order_state));
    }

    @Test
    public void buyWaitsForTheGoodsAndAPanelWithoutFontsHidesTheirRow() {
        // Buy is tapped right after start while logged in, and no panel fragment is added.
        start("999");
        Sig.login("684430", "TEST_ACCOUNT_TOKEN");
        click(a.findViewById(R.id.ll_goumai));
        assertNull(a.getSupportFragmentManager().findFragmentByTag(GoodsDialogFragment.TAG));

        // Showing the panel directly with an empty font_list hides the whole font row; the idle
        // lets the fragment transaction commit before the lookup.
        GoodsDialogFragment.show(a, new Gson().fromJson("{\"font_list\":[]}", SignDetailModel.class), "master");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel().findViewById(R.id.ll_typefaces).getVisibility());
    }

    @Test
    public void aPanelShownAgainWithItsFontsChosenEvictsTheOldest() {
        open();
        Sig.login("684430", "TEST_ACCOUNT_TOKEN");
        click(a.findViewById(R.id.ll_goumai));
        click(((ViewGroup) panel().findViewById(R.id.tfl_packages)).getChildAt(1));
        click(((ViewGroup) panel().findViewById(R.id.tfl_typefaces)).getChildAt(0));
        click(((ViewGroup) panel().findViewById(R.id.tfl_typefaces)).getChildAt(1));
        // After recreate, the panel comes back with two fonts chosen; a third tap must still drop
        // the first one, so the order of selection survives.
        controller.recreate();
        a = controller.get();
        ViewGroup fonts = panel().findViewById(R.id.tfl_typefaces);
        click(fonts.getChildAt(2));
        assertFalse(fonts.getChildAt(0).isSelected());
        assertTrue(fonts.getChildAt(1).isSelected() && fonts.getChildAt(2).isSelected());
    }
}
