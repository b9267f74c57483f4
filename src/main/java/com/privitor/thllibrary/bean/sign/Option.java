package com.privitor.thllibrary.bean.sign;

import java.io.Serializable;

/**
 * An extra service (name "urgency" = 24 hours); show_name is its label, price what it adds.
 */
public class Option implements Serializable {

    public String name;
    public String show_name;
    /**
     * Kept as a double, so format sums for display: 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double price;
    public boolean checkStatus;

    public String getName() {
        return show_name != null ? show_name : name;
    }
}
