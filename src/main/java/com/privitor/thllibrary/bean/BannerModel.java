package com.privitor.thllibrary.bean;

/**
 * Banner: resource_type "pic" (click_event.url is its link) or a video (click_event.url is the video).
 */
public class BannerModel {

    private String resource_type;
    private String resource_url;
    /**
     * click_event stays null when the JSON omits it, so check getClick_event() before reading url
     * or title.
     */
    private ClickEvent click_event;

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public ClickEvent getClick_event() {
        return click_event;
    }

    public static class ClickEvent {
        public String url;
        public String title;
    }
}
