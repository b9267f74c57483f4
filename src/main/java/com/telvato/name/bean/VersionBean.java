/*
 * Version-check response: a status code plus one nested record whose version fields are all
 * strings. Nothing is parsed or compared here, so callers decide whether an update applies.
 */
package com.telvato.name.bean;

public class VersionBean {

    /**
     * code : 1003
     * content : {"vid":"1","v_code":"1","v_message":"\u6d4b\u8bd5","v_path":"\u6d4b\u8bd5\u6d4b\u8bd5","v_uptime":"2018-02-02 12:00:00"}
     */

    private String code;
    /**
     * Holds the inner Bean, which is non-static and needs an enclosing VersionBean instance to
     * construct with new.
     */
    private Bean content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Bean getContent() {
        return content;
    }

    public void setContent(Bean content) {
        this.content = content;
    }

    public class Bean {
        /**
         * vid : 1
         * v_code : 1
         * v_message : 测试
         * v_path : 测试测试
         * v_uptime : 2018-02-02 12:00:00
         */

        private String vid;
        /**
         * A String, so compare it numerically after parsing. As text, "10" sorts before "9".
         */
        private String v_code;
        private String v_message;
        private String v_path;
        /**
         * Kept as raw text and never converted to a date or time.
         */
        private String v_uptime;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getV_code() {
            return v_code;
        }

        public void setV_code(String v_code) {
            this.v_code = v_code;
        }

        public String getV_message() {
            return v_message;
        }

        public void setV_message(String v_message) {
            this.v_message = v_message;
        }

        public String getV_path() {
            return v_path;
        }

        public void setV_path(String v_path) {
            this.v_path = v_path;
        }

        public String getV_uptime() {
            return v_uptime;
        }

        public void setV_uptime(String v_uptime) {
            this.v_uptime = v_uptime;
        }
    }
}
