/* Stand-in for the XBanner library: the base of one banner page's model. */
package com.stx.xhb.xbanner.entity;

/**
 * One banner page; getXBannerUrl gives whatever the loader needs (a URL, a resource id, a bean).
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
