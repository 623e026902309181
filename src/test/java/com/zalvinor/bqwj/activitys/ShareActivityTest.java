/*
 * Tests the share sheet and the privacy statement. sharedScene installs WeChat, opens a new share
 * screen, taps one row and rebuilds the request sent to WeChat. It asserts that the screen
 * finished and that the payload is a web page at Constant.SHARE_URL, then returns the scene so
 * callers can tell friend sharing from moments.
 */
package com.zalvinor.bqwj.activitys;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.httputils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareActivityTest extends AppTestSupport {

    /**
     * Each call builds its own activity, so two calls in one test give two separate shares.
     */
    private int sharedScene(int row) throws Exception {
        installWeChat();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(row).performClick();
        assertTrue(share.isFinishing());
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.fromBundle(sentToWeChat());
        // If the media object is not a web page, the cast throws ClassCastException, which also
        // fails the test.
        assertEquals(Constant.SHARE_URL, ((WXWebpageObject) request.message.mediaObject).webpageUrl);
        return request.scene;
    }

    @Test
    public void friendAndMomentsGetTheAppPage() throws Exception {
        // The friend row must target a chat session and the moments row the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sharedScene(R.id.ll_weixin));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sharedScene(R.id.ll_weixin_pyq));
    }

    @Test
    public void cancelCloses() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.tv_finish).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void privacyStatementShowsAndCloses() {
        Privacy_statementActivity privacy = Robolectric.buildActivity(Privacy_statementActivity.class).setup().get();
        // Any text longer than 50 characters counts as the statement being shown; its wording is
        // not checked.
        assertTrue(texts(privacy.getWindow().getDecorView()).stream().anyMatch(t -> t.length() > 50));
        privacy.findViewById(R.id.rl_finish).performClick();
        assertTrue(privacy.isFinishing());
    }
}
