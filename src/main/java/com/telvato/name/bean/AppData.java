/*
 * Gson target for the common reply: code and message, plus content and order_id, which stay null
 * when the JSON lacks them.
 */
package com.telvato.name.bean;

/**
 * 通用返回：code / message，下单时 content 为支付串、order_id 为订单号。
 */
public class AppData {

    private String code;
    private String message;
    private String content;
    private String order_id;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getOrder_id() {
        return order_id;
    }
}
