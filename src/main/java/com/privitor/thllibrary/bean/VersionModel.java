package com.privitor.thllibrary.bean;

/**
 * Newest app version; isUpdate 1 = the update is compulsory; marketPackages: app-store package names, comma separated.
 */
public class VersionModel {

    private int versionCode;
    private String version;
    private String description;
    private String md5;
    private String appUrl;
    /**
     * Becomes 0 when the JSON omits it; DownloadManager treats only 1 as compulsory.
     */
    private int isUpdate;
    /**
     * Null or empty means no market button. Each name is trimmed before checking whether it is
     * installed.
     */
    private String marketPackages;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getMd5() {
        return md5;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getMarketPackages() {
        return marketPackages;
    }
}
