/*
 * Receives callbacks from the WeChat SDK for login and share requests, then closes itself. On
 * creation or a new intent, it passes the intent to the api held by the first of four activities
 * whose static api field is set. The SDK then calls onReq or onResp. onResp keeps the response,
 * and for login the auth code, in static fields that outlive the activity.
 */
package com.zalvinor.bqwj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.always.library.Utils.LogUtils;
import com.zalvinor.bqwj.activitys.DiyInfoActivity;
import com.zalvinor.bqwj.activitys.ExpressionInfoActivity;
import com.zalvinor.bqwj.activitys.ShareActivity;
import com.zalvinor.bqwj.activitys.WxLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Holds the last non-null response from the SDK. It is static, so it is null until the first
     * callback and survives after this activity finishes.
     */
    public static BaseResp resp;
    /**
     * Holds the auth code from the last login response. Share responses do not overwrite it.
     */
    public static String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first non-null api in this order handles the intent, so a login api that is
        // still set also receives share callbacks.
        if (WxLoginActivity.api != null) {
            boolean b = WxLoginActivity.api.handleIntent(getIntent(), this);
            // On false the SDK will not call onReq or onResp, so nothing else would finish the
            // activity. It closes here instead.
            if (!b) {
                LogUtils.e("ggg", "onCreate: " + b);
                finish();
            }
        } else if (ShareActivity.api != null) {

            boolean b = ShareActivity.api.handleIntent(getIntent(), this);
            if (!b) {
                LogUtils.e("ggg", "onCreate: " + b);
                finish();
            }
        } else if (DiyInfoActivity.api != null) {
            boolean b = DiyInfoActivity.api.handleIntent(getIntent(), this);
            if (!b) {
                finish();
            }
        } else if (ExpressionInfoActivity.api != null) {
            boolean b = ExpressionInfoActivity.api.handleIntent(getIntent(), this);
            if (!b) {
                finish();
            }
        } else {
            // No api to hand the intent to (a new process): nothing will call back to close.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same order as in onCreate.
        if (WxLoginActivity.api!=null){
            // Unlike in onCreate, the result of handleIntent is not checked here.
            WxLoginActivity.api.handleIntent(intent, this);
        }else if (ShareActivity.api != null) {
            ShareActivity.api.handleIntent(intent, this);
        } else if (DiyInfoActivity.api != null) {
            DiyInfoActivity.api.handleIntent(intent, this);
        } else if (ExpressionInfoActivity.api != null) {
            ExpressionInfoActivity.api.handleIntent(intent, this);
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtils.e("ggg", "onReq: ");
        // Requests started from WeChat are not processed; the activity only closes.
        finish();
    }

    // app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp resp) {
        // A null response has nothing to keep, so it closes without changing resp or code.
        if (resp == null) {
            finish();
            return;
        }
        // Stored before the switch, so it is kept for every error code.
        WXEntryActivity.resp = resp;
        // Only login responses carry an auth code; share responses arrive here too
        if (resp instanceof SendAuth.Resp) {
            code = ((SendAuth.Resp) resp).code;
        }
        // Every branch finishes the activity, and the cases differ only in what they log. For
        // example, ERR_USER_CANCEL logs the cancel message and then closes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送失败
                LogUtils.e("ggg", "onResp: 发送请求被拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                LogUtils.e("ggg", "onResp: 成功");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                LogUtils.e("ggg", "onResp: 用户取消");
                finish();
                break;
            default:
                // Other errors, such as a failed or unsupported send, close it too.
                finish();
                break;
        }
    }

}
