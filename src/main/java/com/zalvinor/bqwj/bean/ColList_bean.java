/*
 * Maps a reply that holds a list of saved sets, each with its own id, an artid, a title and a
 * cover picture address. The top level carries code, msg and the list. Every getter returns the
 * stored value or reference as it is.
 */
package com.zalvinor.bqwj.bean;

import java.util.List;

/**
 * 收藏的套图列表（colList type 1），is_select 为编辑时的选中状态
 */
public class ColList_bean {

    private int code;
    private String msg;
    /**
     * Null until set; the getter returns the list itself, not a copy, so changes made through it
     * are seen by every holder.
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
        private int artid;
        private String title;
        private String pic;
        /**
         * An int rather than a boolean, so it reads 0 until a setter changes it.
         */
        private int is_select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getArtid() {
            return artid;
        }

        public void setArtid(int artid) {
            this.artid = artid;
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

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }
    }
}
