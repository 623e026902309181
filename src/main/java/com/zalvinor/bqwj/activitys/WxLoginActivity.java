/*
 * Runs WeChat sign-in as a chain of steps. A tap sends a SendAuth request that carries a fresh
 * random state. onResume looks for a matching auth response in WXEntryActivity's static fields and
 * trades its code for an access token, then fetches the user's profile, then posts the openid,
 * nickname and avatar URL to the app server. Each step starts the next from its success callback,
 * so a failure at any stage ends the chain there. A server reply with code 2000 and data saves the
 * returned object and its token through SharedUtils and closes the screen.
 */
package com.zalvinor.bqwj.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.always.library.Adapter.HttpUtils;
import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.base.BaseActivity;
import com.zalvinor.bqwj.bean.Weixin_result;
import com.zalvinor.bqwj.bean.Weixin_userinfo;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.MyGenericsCallback;
import com.zalvinor.bqwj.utils.SharedUtils;
import com.zalvinor.bqwj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;

import okhttp3.Call;

public class WxLoginActivity extends BaseActivity {
    @BindView(R.id.iv_wxlogin)
    ImageView ivWxlogin;

    //微信api
    public static IWXAPI api;
    /**
     * Set from the profile reply in get_Userinfo and read by http_wx_login as the openId
     * parameter, so it must be assigned before that call.
     */
    public String openid = "";
    //授权请求的state
    private static String authState;


    @Override
    protected void initData() {
        // Initialised here, before any SharedUtils.put in http_wx_login can run.
        SharedUtils.init(this, "bqwj");
        ivWxlogin.setOnClickListener(this);
        // Created with no app id; registerApp in onClick supplies it before each sendReq.
        api = WXAPIFactory.createWXAPI(this, null);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wx_login;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wxlogin:
                // Without WeChat installed the request can't be sent, so the tap stops at a toast.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                api.registerApp(Constant.WEIXIN_APP_ID);
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // 130 random bits printed in base 32 give at most 26 characters (130 / 5). The
                // value is kept in the static authState so onResume can match the reply against
                // it.
                authState = new BigInteger(130, new SecureRandom()).toString(32);
                req.state = authState;
                api.sendReq(req);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first after onCreate, so a null resp simply means
        // there is nothing to handle.
        if (WXEntryActivity.resp != null) {
            //微信登录
            if (WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // The type check above is what lets this cast to SendAuth.Resp hold.
                String state = ((SendAuth.Resp) WXEntryActivity.resp).state;
                // A response whose state differs from the last one sent is ignored. So is any
                // response while authState is null: before the first tap, or once traded.
                if (authState != null && authState.equals(state)) {
                    // Spent: a later resume doesn't trade the same code again.
                    authState = null;
                    WXGetAccessToken();
                }
            }
        }
    }

    /**
     * 获取access_token(接口调用凭证)
     */
    private void WXGetAccessToken() {
        String url = Constant.WX_API + "/sns/oauth2/access_token?" +
                "appid=" + Constant.WEIXIN_APP_ID +
                "&secret=YOUR_WEIXIN_APP_SECRET" +
                "&code=" + WXEntryActivity.code +
                "&grant_type=authorization_code";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // the response carries the access token, so it is not logged
                LogUtils.e("ggg", "data received");
                Weixin_result result = JSON.parseObject(data, Weixin_result.class);
                // An error reply carries no token.
                if (result == null || result.getAccess_token() == null) {
                    Toast.makeText(WxLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes both the token and the openid from this reply, because the profile
                // request needs them together.
                get_Userinfo(result.getAccess_token(), result.getOpenid());
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    private void get_Userinfo(String access_token, String openid) {
        String url = Constant.WX_API + "/sns/userinfo?" +
                "access_token=" + access_token +
                "&openid=" + openid;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    LogUtils.e("ggg", "获取用户信息====" + data);
                    Weixin_userinfo result = JSON.parseObject(data, Weixin_userinfo.class);
                    // Stored on the field rather than passed on, because http_wx_login reads
                    // openid from the field; it must be set before the call below.
                    WxLoginActivity.this.openid = result.getOpenid();
                    LogUtils.e("ggg", "用户信息openid=====" + WxLoginActivity.this.openid);
                    http_wx_login(result.getNickname(), result.getHeadimgurl());
                } catch (Exception e) {
                    // Any exception while parsing or reading the reply, or while starting the
                    // login post, ends the chain here with a failure toast.
                    Toast.makeText(WxLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 第三方登录名字头像
     */
    private void http_wx_login(String name, String pic_url) {
        LogUtils.e("ggg", pic_url);
        OkHttpUtils.post()
                .url(Constant.wxLogin)
                .addParams("openId", openid)
                .addParams("nickName", name)
                .addParams("headImgUrl", pic_url)
                .build().execute(new MyGenericsCallback<WxLogin_bean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed post is only logged; the user sees nothing and stays on this screen.
                LogUtils.e("ggg", "=======" + e.getMessage());
            }

            @Override
            public void onResponse(WxLogin_bean wxLogin_bean, int id) {
                // 2000 is the success code. With it but with null data nothing happens: no save,
                // no toast, no finish.
                if (wxLogin_bean.getCode() == 2000) {
                    if (wxLogin_bean.getData() != null) {
                        // The whole data object is saved under SHARE_OBJECT_KEY in
                        // SHARE_FILE_NAME, and its token is saved again under the plain key
                        // "token", which CollectFragment reads.
                        SharedUtils.putBean(WxLoginActivity.this, Constant.SHARE_OBJECT_KEY, wxLogin_bean.getData(), Constant.SHARE_FILE_NAME);
                        SharedUtils.put("token", wxLogin_bean.getData().getToken());
                        finish();
                    }
                } else {
                    // Any other code shows the server's msg and keeps the screen open for another
                    // try.
                    Toast.makeText(WxLoginActivity.this, wxLogin_bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
