package com.privitor.thllibrary.bean;

/**
 * The user's profile (bound phone, WeChat, QQ, avatar).
 */
public class UserInfoModel {

    private String mobile;
    private String wx;
    private String qq;
    private String avatar;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * avatar has no setter, so unlike the other fields it cannot be changed through this class.
     */
    public String getAvatar() {
        return avatar;
    }
}
