/*
 * Holds one listing record as a mutable bean: paired getters and setters with no logic. Every
 * field is a String except ordernums, an int, and create_time, a Date.
 */
package com.telvato.name.bean;

import java.util.Date;

public class Content {
    private String id;//	id
    private String coloum;//	栏目
    private String photo;//	图片
    private String sj_name;//	商家名
    private String mr_orders;//	订单量
    /**
     * A primitive, so it reads 0 when never set, where the String fields read null.
     */
    private int ordernums;//	销售个数
    private String mealvideo;//	视频
    /**
     * Kept as a Date here, while DetailBean's inner Content keeps the same field as a String. The
     * two classes are not interchangeable.
     */
    private Date create_time;//	入驻时间
    /**
     * Prices stay as text, so parse them before any arithmetic or comparison.
     */
    private String price;//	价格
    private String preprice;//	入宅价
    private String del_status;//	状态

    /**
     * Setters store values unchecked, and null or empty strings are accepted as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setColoum(String coloum) {
        this.coloum = coloum;
    }

    public String getColoum() {
        return coloum;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }

    public String getSj_name() {
        return sj_name;
    }

    public void setMr_orders(String mr_orders) {
        this.mr_orders = mr_orders;
    }

    public String getMr_orders() {
        return mr_orders;
    }

    public void setMealvideo(String mealvideo) {
        this.mealvideo = mealvideo;
    }

    public String getMealvideo() {
        return mealvideo;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setDel_status(String del_status) {
        this.del_status = del_status;
    }

    public String getDel_status() {
        return del_status;
    }

    public void setOrdernums(int ordernums) {
        this.ordernums = ordernums;
    }

    public int getOrdernums() {
        return ordernums;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPreprice(String preprice) {
        this.preprice = preprice;
    }

    public String getPreprice() {
        return preprice;
    }
}
