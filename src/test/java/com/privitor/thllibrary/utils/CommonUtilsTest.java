/*
 * Checks CommonUtils' price calculation and name check using signature detail data fetched from
 * the stub server. A price needs a series chosen; once one is set, the shown and original prices
 * are that series' prices plus the urgency option.
 */
package com.privitor.thllibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privitor.thllibrary.bean.sign.Option;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void priceIsTheSeriesPlusTheUrgencyOption() {
        Stub.server();
        // signInfo is read synchronously; with no series set yet, calcTotalPrice returns false.
        SignDetailModel model = RetrofitHelper.getInstance().signInfo("master", "101", "1").blockingFirst().getData();
        assertFalse(CommonUtils.calcTotalPrice(model, 0));

        model.setSeries(model.getSeries_list().get(1)); // 两款签名 169 / 398
        model.setFont(model.getFont_list().subList(0, 2));
        List<Option> chosen = new ArrayList<>();
        for (Option option : model.getOptions()) {
            if ("urgency".equals(option.name)) {
                chosen.add(option); // 加急 20
            }
        }
        model.setOption(chosen);
        // 169 + 20 gives the shown price 189.00, and 398 + 20 gives the original price 418.00,
        // both with two decimals.
        assertTrue(CommonUtils.calcTotalPrice(model, 0));
        assertEquals("189.00", model.getShow_price());
        assertEquals("418.00", model.getShow_origin_price());
    }

    @Test
    public void checkEditRefusesBadInput() {
        for (String bad : new String[]{"", "王小明李四", "Tom123"}) {
            // Toasts are reset for each input, so each refusal must raise its own toast.
            ShadowToast.reset();
            assertFalse(bad, CommonUtils.checkEdit(bad, "master"));
            assertTrue(bad, ShadowToast.getTextOfLatestToast() != null);
        }
        // A three-character Chinese name and a Latin name with a space pass, while five characters
        // or a name with digits are refused.
        assertTrue(CommonUtils.checkEdit("王小明", "master"));
        assertTrue(CommonUtils.checkEdit("Tom Lee", "master"));
    }
}
