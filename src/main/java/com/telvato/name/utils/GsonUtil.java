/*
 * Parses JSON into any class through one shared Gson instance. Malformed JSON makes fromJson throw
 * JsonSyntaxException.
 */
package com.telvato.name.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON 转实体。日期字段按 "yyyy-MM-dd HH:mm:ss"（也认 "yyyy-MM-dd"）。
 */
public class GsonUtil {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
