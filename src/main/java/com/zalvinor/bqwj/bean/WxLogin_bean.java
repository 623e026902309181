/*
 * Maps a login reply as code, msg and a data object that holds the session token and a nested user
 * profile. Only DataBean and its inner profile are Serializable, so the outer wrapper cannot be
 * stored by Java serialization. CompileActivity reads a stored DataBean, changes the nickname and
 * stores it again.
 */
package com.zalvinor.bqwj.bean;

import java.io.Serializable;

/**
 * 登录（wxLogin / tokenLogin）的返回：token 与用户资料。DataBean 用 SharedUtils.putBean 保存，所以可序列化。
 */
public class WxLogin_bean {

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

    /**
     * Every field type in here must stay Serializable, or writing the object fails at run time.
     */
    public static class DataBean implements Serializable {
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Serializable as well, since userInfo is written together with its parent.
         */
        public static class UserInfoBean implements Serializable {
            private String nickName;
            private String headImgUrl;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }
        }
    }
}
