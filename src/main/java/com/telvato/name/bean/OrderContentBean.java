/*
 * Gson target for one order. Every field, price included, is read as a String, so values are shown
 * as text and are null when the JSON omits a key. OrderListActivity prints dil_name, price and
 * create_time and passes id on as orderID.
 */
package com.telvato.name.bean;

/**
 * 订单内容（get_order_pay_detail 的 content，get_order_list 的列表项）。
 */
public class OrderContentBean {

    private String id;
    private String dil_name;
    private String type_name;
    private String mname;
    private String price;
    private String baoxian;
    private String tel;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getDil_name() {
        return dil_name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getMname() {
        return mname;
    }

    public String getPrice() {
        return price;
    }

    public String getBaoxian() {
        return baoxian;
    }

    public String getTel() {
        return tel;
    }

    public String getCreate_time() {
        return create_time;
    }
}
