/*
 * Maps a favourite-toggle reply as code, msg and a nested object with one int flag.
 */
package com.zalvinor.bqwj.bean;

/**
 * 收藏/取消收藏的返回，data.is_del 为 1 表示已取消
 */
public class Collection_bean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads 0 if never set, which looks the same as a reply that reports 0.
         */
        private int is_del;

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }
    }
}
