/*
 * Tests MainActivity's three tabs and the home and show lists they host, using data from the stub
 * server. The tab activities run inside MainActivity, so started intents are read from the
 * application, where starts from any of them land. Each list is read once it holds 3 rows.
 */
package com.telvato.name.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telvato.name.R;
import com.telvato.name.ui.home.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        Stub.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent next() {
        // The application's queue also collects intents started by the hosted tab activities, so
        // taking the next one here finds theirs.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void threeTabsWithIconsHomeFirstAndTheShowTabListsTheSignatures() {
        MainActivity main = start();
        TabWidget tabs = main.getTabHost().getTabWidget();
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"艺术签", "签名展", "我的"};
        for (int i = 0; i < 3; i++) {
            TextView tab = tabs.getChildTabViewAt(i).findViewById(R.id.tab_item_tv);
            assertEquals(titles[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each tab shows its icon
            // above the title.
            assertNotNull(tab.getCompoundDrawables()[1]);
        }
        assertTrue(main.getCurrentActivity() instanceof HomeActivity);
        // Switching to tab 1 makes the show activity current; its list holds 3 signatures, the
        // second titled 商务签.
        main.getTabHost().setCurrentTab(1);
        ShowActivity show = (ShowActivity) main.getCurrentActivity();
        RecyclerView list = show.findViewById(R.id.recyclerView);
        Stub.until(() -> list.getChildCount() == 3);
        assertEquals("商务签", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void homeListOpensDetailsCarriesTheTypedNameAndBackTwiceLeaves() {
        MainActivity main = start();
        HomeActivity home = (HomeActivity) main.getCurrentActivity();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Stub.until(() -> list.getChildCount() == 3);
        TextView was = list.getChildAt(0).findViewById(R.id.p2);
        assertEquals("艺术签", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("￥39", ((TextView) list.getChildAt(0).findViewById(R.id.p1)).getText().toString());
        assertEquals("￥99", was.getText().toString());
        // The original price is struck through by the paint flag.
        assertTrue((was.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("3210人定制", ((TextView) list.getChildAt(0).findViewById(R.id.people)).getText().toString());

        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Intent cell = next();
        assertEquals(DetailActivity.class.getName(), cell.getComponent().getClassName());
        // The row at index 1 opens the detail with id 2.
        assertEquals("2", cell.getStringExtra("id"));
        ((EditText) home.findViewById(R.id.edtname)).setText("张三");
        home.findViewById(R.id.tvdetail).performClick();
        Intent button = next();
        // The button under the name field opens detail id 1 and carries the typed name.
        assertEquals("1", button.getStringExtra("id"));
        assertEquals("张三", button.getStringExtra("name"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast; the second press finishes the
        // home screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
