/*
 * Static helpers for the purchase panel: calcTotalPrice writes display prices into a
 * SignDetailModel, and checkEdit checks the signature text and shows a toast when it is rejected.
 */
package com.privitor.thllibrary.utils;

import android.text.TextUtils;

import com.privitor.thllibrary.bean.sign.Option;
import com.privitor.thllibrary.bean.sign.SignDetailModel;

import java.util.Locale;

/**
 * Purchase-panel price rule and signature input check.
 */
public class CommonUtils {

    /**
     * 计算价格：现价 = 套餐价 + 每个所选附加服务的价格（如加急），原价 = 套餐原价 + 同样的加价。
     * 字体包含在套餐里，两种签名（type 1 个性签，0 大师签）算法相同。结果写入 show_price / show_origin_price（"0.00"）。
     *
     * @return 未选套餐时 false（不计算）
     */
    public static boolean calcTotalPrice(SignDetailModel model, int type) {
        // Without a model or a series, the show_price fields are left as they were.
        if (model == null || model.getSeries() == null) {
            return false;
        }
        // With a series price of 68, an origin price of 98 and options at 10 and 5, extra is 15,
        // so the results are "83.00" and "113.00".
        double extra = 0;
        if (model.getOption() != null) {
            for (Option option : model.getOption()) {
                extra += option.price;
            }
        }
        model.setShow_price(formatPrice(model.getSeries().price + extra));
        model.setShow_origin_price(formatPrice(model.getSeries().origin_price + extra));
        return true;
    }

    private static String formatPrice(double price) {
        // Locale.US forces a dot as the decimal separator whatever the device locale is, so 83.0
        // always becomes "83.00".
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * 检查签名内容：不能为空；"master" 只能是 4 个以内的汉字或 15 个以内的英文字母。不通过时提示并返回 false。
     */
    public static boolean checkEdit(String text, String signType) {
        // Trimming makes whitespace-only input count as empty, and the patterns below are then
        // checked against the trimmed text.
        String content = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastShort("请输入签名内容！");
            return false;
        }
        // Only "master" is restricted: "王小明" and "Tom Lee" pass (spaces are allowed inside the
        // English run), while "王Tom" and "abc1" match neither pattern. Every other type accepts
        // any non-empty text.
        if (TextUtils.equals(signType, "master")
                && !content.matches("[\\u4e00-\\u9fa5]{1,4}")
                && !content.matches("[A-Za-z ]{1,15}")) {
            ToastUtil.showToastShort("请输入4个以内的汉字或15个以内的英文字母");
            return false;
        }
        return true;
    }
}
