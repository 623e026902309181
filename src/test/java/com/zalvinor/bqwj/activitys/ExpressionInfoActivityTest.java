/*
 * Covers the single-picture preview's share, save and collect actions. preview builds the activity
 * with a given flg, an image URL on the server named by the bqwj.server system property, and id
 * "16". Sharing is checked by rebuilding a SendMessageToWX.Req from the bundle handed to WeChat.
 * Save and collect are checked only through the latest toast text.
 */
package com.zalvinor.bqwj.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExpressionInfoActivityTest extends AppTestSupport {

    private ExpressionInfoActivity preview(String flg) {
        Intent intent = new Intent(app, ExpressionInfoActivity.class).putExtra("flg", flg)
                .putExtra("url", System.getProperty("bqwj.server") + "/p/red.png").putExtra("id", "16");
        return Robolectric.buildActivity(ExpressionInfoActivity.class, intent).setup().get();
    }

    @Test
    public void shareSendsThePictureToWeChat() throws Exception {
        // Installed first so the share tap has a WeChat to send to, and sentToWeChat can then
        // return what was sent.
        installWeChat();
        ExpressionInfoActivity preview = preview("0");
        preview.findViewById(R.id.ll_baocun).performClick();
        Bundle sent = sentToWeChat();
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // fromBundle rebuilds the request the app sent, so the asserts see its real payload: an
        // image object aimed at a chat session.
        request.fromBundle(sent);
        assertTrue(request.message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
    }

    @Test
    public void saveWritesToTheGallery() {
        ExpressionInfoActivity preview = preview("0");
        preview.findViewById(R.id.ll_save).performClick();
        // Save is checked at once after the click, with no waitFor.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectShowsTheServersAnswer() throws Exception {
        signIn("info-1");
        // Collect is tested with flg "1", while share and save use "0".
        ExpressionInfoActivity preview = preview("1");
        preview.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on the same button undoes the collection, so the toast changes from the
        // success text to the cancelled text.
        preview.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }
}
