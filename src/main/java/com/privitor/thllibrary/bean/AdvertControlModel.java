package com.privitor.thllibrary.bean;

import com.privitor.thllibrary.config.PreferenceConfig;

/**
 * Answer of GetAppAD, kept in preferences; the app reads none of its fields itself.
 */
public class AdvertControlModel {

    /**
     * Read only through the preference copy.
     */
    private int advert_switch;

    public void saveObject() {
        PreferenceConfig.saveObject(this);
    }

    public void clearObject() {
        // Cleared by class, so any instance clears the stored copy.
        PreferenceConfig.clearObject(AdvertControlModel.class);
    }
}
