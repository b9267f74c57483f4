package com.privitor.thllibrary.bean;

/**
 * Share config: is_switch 1 shows the share entry; title/text/url/img are what is shared.
 */
public class ShareModel {

    /**
     * Stays 0 when the JSON omits it, so the share entry is then hidden.
     */
    private int is_switch;
    private String title;
    private String text;
    private String url;
    private String img;

    public int getIs_switch() {
        return is_switch;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
