/*
 * Gson target holding the reply code and a list of Content items; both are null when the JSON
 * omits them.
 */
package com.telvato.name.bean;

import java.util.List;

/**
 * 首页 / 签名展列表（qianming_look）。
 */
public class HomeBean {

    private String code;
    private List<Content> content;

    public String getCode() {
        return code;
    }

    public List<Content> getContent() {
        return content;
    }
}
