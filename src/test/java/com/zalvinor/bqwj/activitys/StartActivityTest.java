/*
 * Covers where the start screen routes, depending on the stored token. With no token it must open
 * home. With a valid token the token is renewed and the stored profile updated before home. With
 * an unknown token the session is cleared and sign-in opens. Offline, a stored token is kept and
 * home still opens.
 */
package com.zalvinor.bqwj.activitys;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.SharedUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class StartActivityTest extends AppTestSupport {

    @Test
    public void withoutTokenOpensHome() {
        // startApp is given the activity the start screen is expected to open next.
        startApp(MainActivity.class);
    }

    @Test
    public void storedTokenIsRenewedBeforeHome() throws Exception {
        String old = signIn("start-1").getToken();
        startApp(MainActivity.class);
        WxLogin_bean.DataBean stored = (WxLogin_bean.DataBean) SharedUtils.getBean(app, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        // signIn("start-1") leads to the nickname "nstart-1", which the stored profile must hold
        // after renewal.
        assertEquals("nstart-1", stored.getUserInfo().getNickName());
        assertEquals(stored.getToken(), SharedUtils.getString("token"));
        // The renewed token must differ from the one signIn gave, and the stored bean and the
        // plain "token" key must agree.
        assertNotEquals(old, stored.getToken());
    }

    @Test
    public void expiredTokenClearsSessionAndAsksForSignIn() throws Exception {
        signIn("start-2");
        // Only the plain token key is overwritten, and the profile from signIn stays, so the
        // clearing below shows in both places.
        SharedUtils.put("token", "no-such-token");
        startApp(WxLoginActivity.class);
        assertEquals("", SharedUtils.getString("token"));
        WxLogin_bean.DataBean stored = (WxLogin_bean.DataBean) SharedUtils.getBean(app, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
        // The profile bean remains, but its user info is null.
        assertNull(stored.getUserInfo());
    }

    @Test
    public void storedTokenWithoutNetworkStillOpensHome() throws Exception {
        String token = signIn("start-3").getToken();
        offline(true);
        startApp(MainActivity.class);
        // When renewal cannot reach the server, the token is left unchanged.
        assertEquals(token, SharedUtils.getString("token"));
    }
}
