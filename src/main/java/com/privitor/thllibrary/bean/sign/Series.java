package com.privitor.thllibrary.bean.sign;

import java.io.Serializable;

/**
 * A package: amount = number of fonts it holds; price and origin_price (struck through).
 */
public class Series implements Serializable {

    /**
     * Filled only from JSON, since there is no setter.
     */
    private String name;
    public int amount;
    public double price;
    public double origin_price;

    public String getName() {
        return name;
    }
}
