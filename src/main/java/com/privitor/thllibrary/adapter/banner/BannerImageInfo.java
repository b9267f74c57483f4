/*
 * Banner entry whose XBanner URL is a plain image URL string, where BannerAdvertInfo returns a
 * BannerModel instead.
 */
package com.privitor.thllibrary.adapter.banner;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * Banner page for one image URL.
 */
public class BannerImageInfo extends SimpleBannerInfo {

    private final String url;

    public BannerImageInfo(String url) {
        this.url = url;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
