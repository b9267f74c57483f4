/*
 * Drives HomeActivity through its home, master and personal tabs and checks what each fragment
 * loads and which screen its cells and banners start. Each test picks a tab with tab(), then
 * passes Stub.until a condition on the fragment's banners, adapters and images. It then taps views
 * and reads the Intent that Sig.started returns for them. The sign-name dialog is looked up among
 * the dialogs Robolectric has recorded, because the test holds no reference to it.
 */
package com.privitor.signature.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privitor.signature.R;
import com.privitor.signature.Sig;
import com.privitor.signature.ui.GoodsDetailActivity;
import com.privitor.signature.ui.HomeActivity;
import com.privitor.signature.ui.HomeActivityTest;
import com.privitor.thllibrary.custom.MultiCheckBox;
import com.privitor.thllibrary.mvp.activity.VideoActivity;
import com.privitor.thllibrary.mvp.activity.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import testsupport.Stub;

/** The home, master and personal tabs as HomeActivity shows them, and their banner taps. */
@RunWith(RobolectricTestRunner.class)
public class SignTabsTest {

    /**
     * Clicks the tab control and returns whatever HomeActivityTest.shown gives back, cast
     * unchecked to the caller's variable type, so a wrong tab id surfaces as a ClassCastException
     * at the caller's assignment rather than here.
     */
    private static <T> T tab(HomeActivity activity, int tabId) {
        Sig.click(activity.findViewById(tabId));
        return (T) HomeActivityTest.shown(activity);
    }

    /** Taps the cell at pos and gives the screen it starts. */
    private static Intent tapCell(RecyclerView rv, int pos) {
        // Running 50 ms of main-looper work first lets posted layout passes finish, since
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return Sig.started(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /**
     * Among every dialog recorded as shown, picks the first one still showing that holds the
     * sign-name view, and gives null when there is none, which the empty-input check below relies
     * on.
     */
    private static Dialog signDialog() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_alert_sign_name) != null).findFirst().orElse(null);
    }

    @Test
    public void homeTabShowsBannersGridsDesignRefreshesAndPreviewsAName() throws Exception {
        HomeActivity activity = HomeActivityTest.start();
        HomeFragment home = tab(activity, R.id.mcb_home);
        // Three banner pages, four cells in the first grid, three in the second and a loaded
        // preview picture must all be present before any cell is read.
        Stub.until(() -> home.banner.getChildCount() == 3 && home.recyclerView.getAdapter().getItemCount() == 4
                && home.recycler_view1.getAdapter().getItemCount() == 3 && home.iv_pic_show.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View cell = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("行云流水签", Sig.text(cell, R.id.tv_content));
        assertEquals("1289人已付款", Sig.text(cell, R.id.tv_sales_volume));

        // pull to refresh loads the banners again and stops the spinner
        View firstPage = home.banner.getChildAt(0);
        // SwipeRefreshLayout keeps its listener in a private field and setRefreshing(true) does
        // not call it, so the listener is read by reflection and invoked by hand to act like a
        // pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        home.swipe_refresh_layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipe_refresh_layout)).onRefresh();
        // The first page is compared by identity, so a different view object at index 0 shows the
        // banner's pages were rebuilt.
        Stub.until(() -> home.banner.getChildAt(0) != firstPage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(home.swipe_refresh_layout.isRefreshing());

        // With the input still empty, confirming must show no sign dialog.
        Sig.click(home.btConfirm);
        assertEquals(null, signDialog());
        home.etInputContent.setText("张三");
        Sig.click(home.btConfirm);
        Dialog dialog = signDialog();
        TextView name = dialog.findViewById(R.id.tv_alert_sign_name);
        assertEquals("张三", name.getText().toString());
        // A typeface other than Typeface.DEFAULT shows the preview name is drawn in a font the
        // fragment set.
        assertNotSame(Typeface.DEFAULT, name.getTypeface());
        // ordering a designed signature turns to the master tab (event 11)
        Sig.click(dialog.findViewById(R.id.tv_alert_sign_order));
        assertFalse(dialog.isShowing());
        assertTrue(((MultiCheckBox) activity.findViewById(R.id.mcb_sign_1)).isChecked());
        assertTrue(HomeActivityTest.shown(activity) instanceof MasterSignFragment);
    }

    @Test
    public void masterTabShowsBannersSeriesAndSignsAndOpensGoods() {
        // The master fragment needs two banner pages and four entries in both its series and sign
        // adapters before any cell is tapped.
        MasterSignFragment master = tab(HomeActivityTest.start(), R.id.mcb_sign_1);
        Stub.until(() -> master.banner.getChildCount() == 2 && master.classAdapter.getItemCount() == 4
                && master.showAdapter.getItemCount() == 4);
        Intent series = tapCell(master.recycler_view, 1);
        assertEquals(GoodsDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("master", series.getStringExtra("sign_type"));
        // Every extra is read as a string, so the ids compare as "102" and "2" rather than as
        // numbers; the series cell at position 1 carries series 102 with font 2.
        assertEquals("102", series.getStringExtra("series_id"));
        assertEquals("2", series.getStringExtra("font_id"));
        // The sign list lives inside the in_show view, so its recycler_view is searched for under
        // that view.
        RecyclerView signs = master.getView().findViewById(R.id.in_show).findViewById(R.id.recycler_view);
        Intent sign = tapCell(signs, 2);
        assertEquals(GoodsDetailActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("master", sign.getStringExtra("sign_type"));
        assertEquals("3", sign.getStringExtra("font_id"));
    }

    @Test
    public void personalTabShowsBannersSignsAndPictureBlockAndOpensGoods() {
        PersonalSignFragment personal = tab(HomeActivityTest.start(), R.id.mcb_sign_2);
        View pictures = personal.getView().findViewById(R.id.ll_pic_show);
        // The picture block must be VISIBLE as well as hold a drawable, so the condition only
        // passes once the fragment has shown it.
        Stub.until(() -> personal.banner.getChildCount() == 2 && personal.showAdapter.getItemCount() == 3
                && pictures.getVisibility() == View.VISIBLE && personal.iv_pic_show.getDrawable() != null);
        Intent sign = tapCell(personal.getView().findViewById(R.id.in_show).findViewById(R.id.recycler_view), 0);
        assertEquals(GoodsDetailActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("personal", sign.getStringExtra("sign_type"));
        assertEquals("11", sign.getStringExtra("font_id"));
    }

    @Test
    public void bannerTapsOpenPicturePagesInTheWebViewAndOthersInTheVideoScreen() {
        HomeFragment home = tab(HomeActivityTest.start(), R.id.mcb_home);
        Stub.until(() -> home.banner.getChildCount() == 3);
        Intent pic = Sig.started(home.banner.getChildAt(0));
        assertEquals(WebViewActivity.class.getName(), pic.getComponent().getClassName());
        // Only the URL endings are compared because the host part comes from the stub server's
        // address.
        assertTrue(pic.getStringExtra("html_url").endsWith("/page/activity.html"));
        assertEquals("签名设计活动", pic.getStringExtra("html_title"));
        Intent video = Sig.started(home.banner.getChildAt(1));
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("tag_video_url").endsWith("/files/video/sign_intro.mp4"));
        assertTrue(video.getStringExtra("tag_image_url").endsWith("/img/banner_home_video.png"));
    }
}
