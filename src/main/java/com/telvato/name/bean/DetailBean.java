/*
 * Detail response: a status code, a message and a content record with the package list it offers.
 * The nested Content and Taocan are non-static inner classes, so creating one with new needs an
 * enclosing DetailBean instance. Every value is kept as a String except the per-package ischeck
 * flag, which is local selection state and not one of the sample keys listed above taocan.
 */
package com.telvato.name.bean;

import java.util.List;

public class DetailBean {


    private String code;
    private String message;
    /**
     * Inside this class the simple name Content means the inner DetailBean.Content, not the
     * same-package top-level Content, which has different fields.
     */
    private Content content;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public class Content {
        private String id;//	id
        private String coloum;//	栏目
        private String photo;//	图片
        private String sj_name;//	商家名
        private String mr_orders;//	订单量
        private String mealvideo;//	视频
        /**
         * A String here, unlike the Date in the top-level Content, so it is shown or parsed by the
         * caller.
         */
        private String create_time;//	入驻时间
        private String del_status;//	状态
        /**
         * id : 6
         * tid : 1
         * mname : 预约登记（经典）
         * mprice : 9588
         * mpreprice : 7188
         * mnum : 5
         */
        private List<Taocan> taocan;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDel_status(String del_status) {
            this.del_status = del_status;
        }

        public String getDel_status() {
            return del_status;
        }

        public void setTaocan(List<Taocan> taocan) {
            this.taocan = taocan;
        }

        public List<Taocan> getTaocan() {
            return taocan;
        }
    }


    public class Taocan {
        private String id;
        private String tid;
        private String mname;
        /**
         * As in the sample values, mprice 9588 and mpreprice 7188 arrive as text. Computing a
         * difference such as 9588 − 7188 = 2400 needs both parsed first.
         */
        private String mprice;
        private String mpreprice;
        /**
         * mnum is also text, so counts must be parsed before use.
         */
        private String mnum;
        /**
         * Defaults to false, so every package starts unselected until setIscheck is called.
         */
        private boolean ischeck;

        /**
         * The accessor is named ischeck() rather than an is- or get-prefixed form, so callers must
         * use this exact method.
         */
        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTid() {
            return tid;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getMname() {
            return mname;
        }

        public void setMprice(String mprice) {
            this.mprice = mprice;
        }

        public String getMprice() {
            return mprice;
        }

        public void setMpreprice(String mpreprice) {
            this.mpreprice = mpreprice;
        }

        public String getMpreprice() {
            return mpreprice;
        }

        public void setMnum(String mnum) {
            this.mnum = mnum;
        }

        public String getMnum() {
            return mnum;
        }
    }
}
