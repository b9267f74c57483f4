package com.privitor.thllibrary.adapter.banner;

import com.privitor.thllibrary.bean.BannerModel;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * Banner page for a server banner; getXBannerUrl() gives the BannerModel back.
 */
public class BannerAdvertInfo extends SimpleBannerInfo {

    private final BannerModel bannerModel;

    public BannerAdvertInfo(BannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    @Override
    public Object getXBannerUrl() {
        // Returns the BannerModel, not a String; readers of getXBannerUrl() must cast it.
        return bannerModel;
    }
}
