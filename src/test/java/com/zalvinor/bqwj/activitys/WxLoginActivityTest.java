/*
 * Tests WeChat sign-in. Without WeChat installed, tapping the button shows an install prompt.
 * answerSignIn installs WeChat, taps sign-in and rebuilds the SendAuth request that was sent. It
 * answers with a code built from the request's state and either that state or a different one,
 * then pauses and resumes the activity. A matching answer must finish the screen with token and
 * profile stored, a mismatched state must be ignored, and after logout a spent answer must not
 * restore the session while a new one does.
 */
package com.zalvinor.bqwj.activitys;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WxLoginActivityTest extends AppTestSupport {

    @Test
    public void withoutWeChatAsksToInstallIt() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wxlogin).performClick();
        assertEquals("您手机尚未安装微信，请安装后再登录", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat answers the request it was sent; the app trades the code and stores the profile. */
    private ActivityController<WxLoginActivity> answerSignIn(boolean sameState) throws Exception {
        installWeChat();
        ActivityController<WxLoginActivity> controller = Robolectric.buildActivity(WxLoginActivity.class).setup();
        // The tap sends an auth request, whose state the answer must echo.
        controller.get().findViewById(R.id.iv_wxlogin).performClick();
        SendAuth.Req request = new SendAuth.Req();
        request.fromBundle(sentToWeChat());
        // The app asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", request.scope);
        SendAuth.Resp answer = new SendAuth.Resp();
        // The code embeds the request's state, so each request gets a different code.
        answer.code = "code-" + request.state;
        // With false, the answer carries a fixed state that no request sent.
        answer.state = sameState ? request.state : "older-state";
        weChatAnswers(answer);
        // Pausing and resuming stands in for coming back from WeChat, which is when the answer is
        // expected to be handled.
        controller.pause().resume();
        return controller;
    }

    @Test
    public void weChatAnswerSignsIn() throws Exception {
        WxLoginActivity login = answerSignIn(true).get();
        waitFor(login::isFinishing);
        WxLogin_bean.DataBean stored = (WxLogin_bean.DataBean) SharedUtils.getBean(app, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        assertEquals(stored.getToken(), SharedUtils.getString("token"));
        // The server's new profile has a nickname with the expected prefix.
        assertTrue(stored.getUserInfo().getNickName().startsWith("微信用户"));
    }

    @Test
    public void signingOutLastsAndSigningInAgainWorks() throws Exception {
        WxLoginActivity login = answerSignIn(true).get();
        waitFor(login::isFinishing);
        UserDataActivity user = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        user.findViewById(R.id.tv_log_out).performClick();
        waitFor(user::isFinishing);
        // the sign-in screen opens on WeChat's last answer, whose code is spent
        next(WxLoginActivity.class);
        // Three seconds pass with the spent code, and the token must still be empty.
        settle(3000);
        assertEquals("", SharedUtils.getString("token"));
        // A new request brings a new state and code, so this sign-in succeeds.
        WxLoginActivity again = answerSignIn(true).get();
        waitFor(again::isFinishing);
        assertFalse(SharedUtils.getString("token").isEmpty());
    }

    @Test
    public void answerToAnOlderRequestIsIgnored() throws Exception {
        WxLoginActivity login = answerSignIn(false).get();
        // A second passes, and the screen neither finishes nor stores a token.
        settle(1000);
        assertFalse(login.isFinishing());
        assertEquals("", SharedUtils.getString("token"));
    }
}
