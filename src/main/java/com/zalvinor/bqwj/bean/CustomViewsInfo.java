/*
 * Wraps one string, set once by the constructor; no getter reads it back.
 */
package com.zalvinor.bqwj.bean;

/**
 * 首页轮播的一项，由一个颜色字符串（如 "#FFA54F"）构成
 */
public class CustomViewsInfo {

    private String info;

    public CustomViewsInfo(String info) {
        this.info = info;
    }
}
