/*
 * Maps a single-item detail reply: code, msg and one data object that holds an int flag and a
 * picture string.
 */
package com.zalvinor.bqwj.bean;

/**
 * 套图详情：是否已收藏，以及用 "||" 连接的图片地址
 */
public class Taotuinfo_bean {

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
        private int is_col;
        /**
         * One string holds several addresses joined by "||", so "a.png||b.png" yields two. A regex
         * split must escape the pipes, because | means alternation.
         */
        private String pic;

        public int getIs_col() {
            return is_col;
        }

        public void setIs_col(int is_col) {
            this.is_col = is_col;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
