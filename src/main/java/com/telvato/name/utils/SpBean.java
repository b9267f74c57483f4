/*
 * Holds string key constants; each constant's value equals its own name.
 */
package com.telvato.name.utils;

public class SpBean {

    public static final String uid = "uid";
    public static final String key = "key";

    public static final String tellPhone = "tellPhone";

}
