/*
 * Maps a list reply whose items each carry an id, a title and a picture address; code and msg sit
 * beside the list at the top level.
 */
package com.zalvinor.bqwj.bean;

import java.util.List;

/**
 * 套图列表（TAOTU type 1 与搜索）
 */
public class Taotu_bean {

    private int code;
    private String msg;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A plain int, so it reads 0 when never set.
         */
        private int id;
        private String title;
        private String pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
