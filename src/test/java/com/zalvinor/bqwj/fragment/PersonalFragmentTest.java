/*
 * Robolectric tests of the personal tab of MainActivity. Without a session, the tab shows a
 * sign-in label and sends the user-data row to WxLoginActivity. With a session, it shows the
 * user's name and each row opens its own screen. The cache row shows a non-zero size and clears
 * the cache directory.
 */
package com.zalvinor.bqwj.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.FeedbackActivity;
import com.zalvinor.bqwj.activitys.MainActivity;
import com.zalvinor.bqwj.activitys.Privacy_statementActivity;
import com.zalvinor.bqwj.activitys.ShareActivity;
import com.zalvinor.bqwj.activitys.UserDataActivity;
import com.zalvinor.bqwj.activitys.WxLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class PersonalFragmentTest extends AppTestSupport {

    /**
     * Each call builds a new MainActivity, switches to the personal tab through its bottom-bar
     * item, and calls settle(200) before any views are read.
     */
    private Activity openPersonalTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_wode).performClick();
        settle(200);
        return main;
    }

    @Test
    public void signedOutTabAsksForSignIn() {
        Activity main = openPersonalTab();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_name)).getText());
        main.findViewById(R.id.ll_user_data).performClick();
        next(WxLoginActivity.class);
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        signIn("personal-1");
        Activity main = openPersonalTab();
        // The name shown is "n" followed by the id given to signIn.
        assertEquals("npersonal-1", ((TextView) main.findViewById(R.id.tv_name)).getText());
        main.findViewById(R.id.ll_user_data).performClick();
        next(UserDataActivity.class);
        // All four rows are clicked on the same MainActivity, and each click is followed by a
        // check of the screen it started.
        main.findViewById(R.id.ll_feedback).performClick();
        next(FeedbackActivity.class);
        main.findViewById(R.id.ll_privacy).performClick();
        next(Privacy_statementActivity.class);
        main.findViewById(R.id.ll_share).performClick();
        next(ShareActivity.class);
    }

    @Test
    public void cacheRowShowsAndClearsTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "picture.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes in the cache directory ensure the size label cannot read 0.00KB
            // before the clear.
            out.write(new byte[2048]);
        }
        Activity main = openPersonalTab();
        TextView size = main.findViewById(R.id.tv_cache);
        assertNotEquals("0.00KB", size.getText().toString());
        main.findViewById(R.id.ll_cache).performClick();
        // contentEquals compares by content, so it matches whatever CharSequence type getText
        // returns. The clear is awaited because its result may reach the label later.
        waitFor(() -> "0.00KB".contentEquals(size.getText()));
        assertFalse(cached.exists());
    }
}
