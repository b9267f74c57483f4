package com.privitor.thllibrary.bean.sign;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail and the purchase panel's choices.
 * JSON fields: title, show_price, show_origin_price (text shown, e.g. "99.00"), buy_amount, des_pic [urls],
 * banner_img [urls], series_id, font_id,
 * series_list [{name, amount, price, origin_price}], font_list [{name, show_name, img}],
 * options [{name, show_name, price}] (name "urgency" = 24 hours);
 * chosen in the panel: series, font [..], option [..], order_note.
 */
public class SignDetailModel implements Serializable {

    private String title;
    /**
     * Display text such as "99.00". setShow_price overwrites the server value, so clone first if
     * the original is needed.
     */
    private String show_price;
    private String show_origin_price;
    private String buy_amount;
    private List<String> des_pic;
    public List<String> banner_img;
    private String series_id;
    private String font_id;

    private List<Series> series_list;
    private List<Font> font_list;
    private List<Option> options;

    // 已选择的套餐、字体、附加服务
    private Series series;
    /**
     * Null until the panel sets them. The setters store the given list itself, not a copy.
     */
    private List<Font> font;
    private List<Option> option;
    private String order_note;

    /**
     * 深拷贝
     */
    @Override
    public SignDetailModel clone() {
        // The JSON round trip turns every field into a new object, including the chosen series,
        // fonts and options. Editing the copy therefore leaves the original untouched. Transient
        // or static fields would not be copied, and each call builds a new Gson.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), SignDetailModel.class);
    }

    public String getTitle() {
        return title;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getShow_origin_price() {
        return show_origin_price;
    }

    public void setShow_origin_price(String show_origin_price) {
        this.show_origin_price = show_origin_price;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public List<String> getDes_pic() {
        return des_pic;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getFont_id() {
        return font_id;
    }

    public List<Series> getSeries_list() {
        return series_list;
    }

    public List<Font> getFont_list() {
        return font_list;
    }

    public List<Option> getOptions() {
        return options;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public List<Font> getFont() {
        return font;
    }

    public void setFont(List<Font> font) {
        this.font = font;
    }

    public List<Option> getOption() {
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public String getOrder_note() {
        return order_note;
    }

    public void setOrder_note(String order_note) {
        this.order_note = order_note;
    }
}
