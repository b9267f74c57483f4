package com.privitor.thllibrary.bean;

/**
 * One order of the list; status 0 = unpaid, 1 = paid.
 */
public class OrderModel {

    private String order_id;
    private String title;
    private String img;
    private String content;
    /**
     * price and create_time are kept as the server's text and are never parsed here.
     */
    private String price;
    /**
     * 0 is also the value when the JSON omits status, so a missing status reads as unpaid.
     */
    private int status;
    private String create_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
