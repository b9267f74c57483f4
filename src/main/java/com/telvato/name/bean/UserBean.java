/*
 * Gson target for the login reply: code, message and a nested Content with uid and key; any of
 * them is null when the JSON omits it.
 */
package com.telvato.name.bean;

/**
 * 登录返回（login）。
 */
public class UserBean {

    private String code;
    private String message;
    private Content content;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String uid;
        private String key;

        public String getUid() {
            return uid;
        }

        public String getKey() {
            return key;
        }
    }
}
