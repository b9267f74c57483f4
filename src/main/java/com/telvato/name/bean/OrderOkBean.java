/*
 * Gson target for one order's detail: a reply code and a single OrderContentBean.
 */
package com.telvato.name.bean;

/**
 * 订单详情（get_order_pay_detail）。
 */
public class OrderOkBean {

    private String code;
    private OrderContentBean content;

    public String getCode() {
        return code;
    }

    public OrderContentBean getContent() {
        return content;
    }
}
