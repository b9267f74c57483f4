/*
 * Gson target for the order list reply. content stays null when absent, and OrderListActivity then
 * treats the list as empty.
 */
package com.telvato.name.bean;

import java.util.List;

/**
 * 我的订单列表（get_order_list）。
 */
public class OrderListBean {

    private String code;
    private String message;
    private List<OrderContentBean> content;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderContentBean> getContent() {
        return content;
    }
}
