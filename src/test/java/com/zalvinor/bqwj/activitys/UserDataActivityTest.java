/*
 * Tests the profile screen's avatar upload, nickname editing and logout, each with a user from
 * signIn. stored reads the session bean the app keeps, and renewedProfile runs the start flow
 * again so the bean is refreshed from the server, which tells local changes from ones the server
 * kept. pickAvatar goes through the dialog and returns a small PNG written to the cache as the
 * album's result. Nickname editing goes through the separate edit screen, whose result is passed
 * back by hand.
 */
package com.zalvinor.bqwj.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.bean.WxLogin_bean;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDataActivityTest extends AppTestSupport {

    private WxLogin_bean.DataBean stored() {
        // Reads the bean under Constant.SHARE_OBJECT_KEY in Constant.SHARE_FILE_NAME; the cast
        // expects a WxLogin_bean.DataBean.
        return (WxLogin_bean.DataBean) SharedUtils.getBean(app, Constant.SHARE_OBJECT_KEY, Constant.SHARE_FILE_NAME);
    }

    /** Picks a picture in the album for the avatar. */
    private void pickAvatar(UserDataActivity user) throws Exception {
        // The avatar row opens a dialog, and its album choice starts a picker for a result.
        user.findViewById(R.id.ll_user_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent picker = shadowOf(user).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 30 by 30 ARGB bitmap saved as PNG at quality 100 is enough to upload;
            // try-with-resources closes the file before the result is delivered.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's own intent is answered with RESULT_OK and the file's Uri as data.
        shadowOf(user).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void albumPictureBecomesTheAvatar() throws Exception {
        signIn("user-1");
        UserDataActivity user = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        // signIn("user-1") leads to the nickname "nuser-1".
        assertEquals("nuser-1", ((TextView) user.findViewById(R.id.tv_name)).getText());
        settle(300); // the upload token arrives
        pickAvatar(user);
        // The upload counts as done once the stored avatar URL begins with Constant.QN_IMG_URL.
        waitFor(() -> stored().getUserInfo().getHeadImgUrl().startsWith(Constant.QN_IMG_URL));
        // the server keeps it: a new start's profile has it too
        assertEquals(stored().getUserInfo().getHeadImgUrl(), renewedProfile().getUserInfo().getHeadImgUrl());
    }

    @Test
    public void uploadWithoutUploadTokenFailsOnceAndKeepsTheAvatar() throws Exception {
        signIn("user-5");
        // Offline while the screen is built, so the upload token request fails; back online before
        // picking, so the missing token is all that can fail the upload.
        offline(true);
        UserDataActivity user = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        settle(300); // the upload token never arrives
        offline(false);
        pickAvatar(user);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        settle(500);
        // After another half second only one toast has been shown, so the failure is reported a
        // single time.
        assertEquals(1, ShadowToast.shownToastCount());
        // The avatar stays as signIn left it, an empty string.
        assertEquals("", stored().getUserInfo().getHeadImgUrl());
    }

    /** The profile the server gives at the next start (tokenLogin), as StartActivity stores it. */
    private WxLogin_bean.DataBean renewedProfile() {
        // startApp must reach the main screen, which needs a valid session; the bean that stored
        // then reads is the refreshed one.
        startApp(MainActivity.class);
        return stored();
    }

    @Test
    public void newNicknameShowsAndStaysAfterRestart() throws Exception {
        signIn("user-2");
        UserDataActivity user = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        user.findViewById(R.id.ll_compile_name).performClick();
        // The edit screen is started for a result, and its intent is reused to build
        // CompileActivity directly.
        Intent edit = shadowOf(user).getNextStartedActivityForResult().intent;
        CompileActivity compile = Robolectric.buildActivity(CompileActivity.class, edit).setup().get();
        EditText name = compile.findViewById(R.id.et_name);
        // The edit field starts with the current nickname.
        assertEquals("nuser-2", name.getText().toString());
        name.setText("小明");
        compile.findViewById(R.id.tv_save).performClick();
        waitFor(compile::isFinishing);
        // The edit screen's result code and intent are handed back to the profile screen, which
        // must then show the new name.
        shadowOf(user).receiveResult(edit, shadowOf(compile).getResultCode(), shadowOf(compile).getResultIntent());
        assertEquals("小明", ((TextView) user.findViewById(R.id.tv_name)).getText());
        // renewedProfile confirms that the server kept the new name.
        assertEquals("小明", renewedProfile().getUserInfo().getNickName());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        signIn("user-3");
        CompileActivity compile = Robolectric.buildActivity(CompileActivity.class).setup().get();
        ((EditText) compile.findViewById(R.id.et_name)).setText("");
        compile.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        settle(300);
        // After a pause the screen is still open and the stored nickname is unchanged.
        assertTrue(!compile.isFinishing() && "nuser-3".equals(stored().getUserInfo().getNickName()));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        String token = signIn("user-4").getToken();
        UserDataActivity user = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        user.findViewById(R.id.tv_log_out).performClick();
        waitFor(user::isFinishing);
        // The sign-in screen is the activity expected to start after logout.
        next(WxLoginActivity.class);
        assertEquals("", SharedUtils.getString("token"));
        assertNull(stored().getUserInfo());
        // the ended token no longer restores a session
        SharedUtils.put("token", token);
        startApp(WxLoginActivity.class);
    }
}
