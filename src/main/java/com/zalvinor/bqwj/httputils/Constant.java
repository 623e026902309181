/*
 * Gathers the back end's endpoint addresses and the upload configuration in one place. The four
 * base addresses come from system properties with defaults, so they can be redirected when the
 * process starts. The endpoint strings are built from SERVER once, when the class is initialised,
 * so changing SERVER later leaves them on the old base. qnConfig, by contrast, reads QN_UP each
 * time it is called.
 */
package com.zalvinor.bqwj.httputils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.net.URI;

/**
 * 接口地址与配置。服务器地址是设置（系统属性），运行时可指向本机。
 */
public class Constant {

    //后台服务器
    public static String SERVER = System.getProperty("bqwj.server", "http://127.0.0.1:8800");
    //微信接口
    public static String WX_API = System.getProperty("bqwj.wxapi", "https://api.weixin.qq.com");
    //七牛表单上传地址
    public static String QN_UP = System.getProperty("bqwj.qiniu", "https://upload.qiniup.com");
    //七牛图片地址，上传后的文件 = QN_IMG_URL + key
    public static String QN_IMG_URL = System.getProperty("bqwj.qnimg", SERVER + "/qn/");

    //微信 AppID（占位，替换为自己的）
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    //分享的网页
    public static final String SHARE_URL = "https://www.example.com/bqwj/share.html";
    //用户资料保存的文件名与键
    public static final String SHARE_FILE_NAME = "bqwj_user";
    /**
     * Used together with SHARE_FILE_NAME by SharedUtils.putBean and getBean to store and read the
     * signed-in user record.
     */
    public static final String SHARE_OBJECT_KEY = "user_data";

    //token登录
    public static final String tokenLogin = SERVER + "/tokenLogin";
    //微信登录
    public static final String wxLogin = SERVER + "/wxLogin";
    //套图、表情、DIY 列表
    public static final String TAOTU = SERVER + "/TAOTU";
    //套图详情
    public static final String taotuinfo = SERVER + "/taotuinfo";
    //收藏/取消收藏
    public static final String collection = SERVER + "/collection";
    //收藏列表
    public static final String colList = SERVER + "/colList";
    //删除收藏
    public static final String delcol = SERVER + "/delcol";
    //搜索
    public static final String searchtaotu = SERVER + "/searchtaotu";
    //意见反馈
    public static final String addAdvice = SERVER + "/addAdvice";
    //编辑用户资料
    public static final String editUser = SERVER + "/editUser";
    //七牛token
    public static final String qntoken = SERVER + "/qntoken";
    //退出登录
    public static final String tokenLayout = SERVER + "/tokenLayout";
    //上传DIY图片
    public static final String addDiy = SERVER + "/addDiy";

    /**
     * 七牛上传配置：上传地址固定为 QN_UP（http/https 与端口随地址）
     */
    public static Configuration qnConfig() {
        // Only the scheme and authority of QN_UP are used. The host, with its port if any, becomes
        // the single fixed upload zone, and HTTPS is on only when the scheme is exactly https. A
        // malformed QN_UP makes URI.create throw.
        URI up = URI.create(QN_UP);
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{up.getAuthority()}))
                .useHttps("https".equals(up.getScheme()))
                .build();
    }
}
