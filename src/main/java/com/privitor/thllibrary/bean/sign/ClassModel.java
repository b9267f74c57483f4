package com.privitor.thllibrary.bean.sign;

/**
 * A series cell of the master tab.
 */
public class ClassModel {

    private String icon;
    private String show_name;
    /**
     * Ids stay as the server's strings and are null when absent.
     */
    private String series_id;
    private String font_id;

    public String getIcon() {
        return icon;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getFont_id() {
        return font_id;
    }
}
