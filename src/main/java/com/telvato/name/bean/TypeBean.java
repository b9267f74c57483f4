/*
 * Gson target for the style list: a code plus Content items with id and coloum. Unlike the other
 * fields, ischeck has a setter, so a screen can mark an item checked locally; it stays false
 * unless the JSON or a caller sets it.
 */
package com.telvato.name.bean;

import java.util.List;

/**
 * 签名样式列表（get_qianming_list）。
 */
public class TypeBean {

    private String code;
    private List<Content> content;

    public String getCode() {
        return code;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String id;
        private String coloum;
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public String getColoum() {
            return coloum;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
