package com.privitor.thllibrary.utils;

/**
 * Input patterns.
 */
public class MatcherUtil {

    /**
     * 中国大陆手机号：1 开头、第二位 3-9、共 11 位
     */
    public static boolean matcherPhone(String phone) {
        // matches needs the whole string, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
