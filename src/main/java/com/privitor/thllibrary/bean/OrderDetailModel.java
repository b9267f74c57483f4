package com.privitor.thllibrary.bean;

import java.util.List;

/**
 * Detail of a paid order with its files.
 */
public class OrderDetailModel {

    private String trade_no;
    private String pay_time;
    /**
     * These lists are null, not empty, when the JSON omits them, so check them before iterating.
     */
    private List<MediaModel> imgs;
    private List<MediaModel> png;
    private List<MediaModel> video;

    public String getTrade_no() {
        return trade_no;
    }

    public String getPay_time() {
        return pay_time;
    }

    public List<MediaModel> getImgs() {
        return imgs;
    }

    public List<MediaModel> getPng() {
        return png;
    }

    public List<MediaModel> getVideo() {
        return video;
    }

    public static class MediaModel {
        public String url;
        public String md5;
    }
}
