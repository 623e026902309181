/*
 * Keeps only the access token and the openid from the WeChat token reply; both are null until set.
 */
package com.zalvinor.bqwj.bean;

/**
 * 微信 oauth2/access_token 的返回
 */
public class Weixin_result {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
