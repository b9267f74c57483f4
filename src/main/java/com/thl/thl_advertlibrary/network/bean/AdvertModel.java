/* Stand-in for the advert service client (thl_advertlibrary): advert bean. */
package com.thl.thl_advertlibrary.network.bean;

/**
 * No constructor or setter fills the fields, so a new instance reports 0 for width, height and
 * advert_type, and null for both params.
 */
public class AdvertModel {
    private int width;
    private int height;
    private int advert_type;
    private String advert_param_0;
    private String advert_param_1;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    @Override
    public String toString() {
        // Both string params are wrapped in single quotes, so a null param prints as 'null' inside
        // the quotes.
        return "AdvertModel{width=" + width + ", height=" + height + ", advert_type=" + advert_type
                + ", advert_param_0='" + advert_param_0 + "', advert_param_1='" + advert_param_1 + "'}";
    }
}
