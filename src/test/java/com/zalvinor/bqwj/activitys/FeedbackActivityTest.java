/*
 * Sends feedback through the feedback screen. With a session and some text, tapping send must show
 * the success toast and finish the screen; with no text, it must show the prompt toast and stay
 * open.
 */
package com.zalvinor.bqwj.activitys;

import android.widget.EditText;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FeedbackActivityTest extends AppTestSupport {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        signIn("feedback-1");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_edit)).setText("希望多一些猫咪表情");
        feedback.findViewById(R.id.tv_send).performClick();
        // Sending is asynchronous, and finishing marks that the answer came back, so the toast is
        // only checked afterwards.
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // There is no text and no signIn, and the refusal toast is read straight after the click
        // with no wait.
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
