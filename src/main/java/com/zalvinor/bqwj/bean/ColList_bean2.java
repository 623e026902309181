/*
 * Maps a reply that lists saved single pictures: code, msg and entries that have only an id, a
 * picture address and a selection flag.
 */
package com.zalvinor.bqwj.bean;

import java.util.List;

/**
 * 收藏的表情列表（colList type 2），is_select 为编辑时的选中状态
 */
public class ColList_bean2 {

    private int code;
    private String msg;
    /**
     * Null until set; the getter hands out the list itself, not a copy.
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
        private int id;
        private String pic;
        /**
         * An int rather than a boolean, so it reads 0 until set.
         */
        private int is_select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }
    }
}
