package com.privitor.thllibrary.bean.request;

/**
 * Body of GetAppAD, sent as Gson JSON.
 */
public class AdRequestModel {

    /**
     * Unset ints are sent as 0. Unset strings are left out, because Gson skips nulls by default.
     */
    private int adPlace;
    private String userID;
    private String appPackage;
    private int versionCode;
    /**
     * Gson uses the field name, so the JSON key is "mCode" whatever the setter is called.
     */
    private String mCode;

    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
