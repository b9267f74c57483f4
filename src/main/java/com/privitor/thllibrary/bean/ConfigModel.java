package com.privitor.thllibrary.bean;

import com.privitor.thllibrary.config.PreferenceConfig;

/**
 * Config item (tab config, show config, font file); the tab config is kept in preferences.
 */
public class ConfigModel {

    private int is_switch;
    private String show_name;
    private String icon;
    private String select_icon;
    private String url;
    private String option;
    private String file_md5;

    /**
     * Stored under the key "ConfigModel", so each save replaces the previous one and only one
     * config is kept.
     */
    public void saveObject() {
        PreferenceConfig.saveObject(this);
    }

    /**
     * 从存储中读取到本对象；没有存储时返回 null
     */
    public ConfigModel getObject() {
        // Fills this instance in place and returns it, or returns null when nothing is stored.
        return PreferenceConfig.loadObject(this);
    }

    public int getIs_switch() {
        return is_switch;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public String getUrl() {
        return url;
    }

    public String getOption() {
        return option;
    }

    public String getFile_md5() {
        return file_md5;
    }
}
