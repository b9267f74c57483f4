package com.privitor.thllibrary.bean.sign;

/**
 * A signature (font) cell of the master / personal tabs.
 */
public class SignModel {

    /**
     * sign_name and show_name are separate, and neither falls back to the other, unlike
     * Font.getName().
     */
    private String sign_name;
    private String show_name;
    private String img;
    private String icon;
    private String font_id;

    public String getSign_name() {
        return sign_name;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public String getFont_id() {
        return font_id;
    }
}
