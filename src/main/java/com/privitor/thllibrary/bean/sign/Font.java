package com.privitor.thllibrary.bean.sign;

import java.io.Serializable;

/**
 * A font offered in the purchase panel: name is its code ("cp", "long", "ch-en" ...) or label, show_name its label.
 */
public class Font implements Serializable {

    public String name;
    public String show_name;
    public String img;
    public boolean checkStatus;

    /**
     * Returns the label when there is one, and falls back to the code when show_name is absent.
     */
    public String getName() {
        return show_name != null ? show_name : name;
    }
}
