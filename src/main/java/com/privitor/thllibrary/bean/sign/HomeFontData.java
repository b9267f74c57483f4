package com.privitor.thllibrary.bean.sign;

import java.util.List;

/**
 * Home tab data: the two font grids and the design picture.
 */
public class HomeFontData {

    /**
     * Each list is null, not empty, when the JSON omits it.
     */
    public List<HomeFont> master_list;
    public List<HomeFont> personal_list;
    public String design_img;

    public static class HomeFont {
        public String sign_name;
        public String show_name;
        public String price;
        /**
         * Prices and counts stay as the server's text, so no arithmetic is done on them.
         */
        public String fake_price;
        public String buy_amount;
        public String img;
        public String icon;
        public String font_id;
    }
}
