/*
 * Robolectric tests of the DIY tab in MainActivity and of DiyInfoActivity, driving real views
 * against the app server named by Constant and the bqwj.server and bqwj.qnimg system properties.
 * Each test signs in only where it needs a session, clicks views, and waits for network results
 * with waitFor; settle is used only to give later work time to show up. pickedPicture builds a
 * gallery-like result, and diyTab opens the tab and returns its pull-to-refresh grid. The upload,
 * paging, sign-in, permission and WeChat-share tests all start from these two helpers.
 */
package com.zalvinor.bqwj.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.zalvinor.bqwj.AppTestSupport;
import com.zalvinor.bqwj.R;
import com.zalvinor.bqwj.activitys.DiyInfoActivity;
import com.zalvinor.bqwj.activitys.MainActivity;
import com.zalvinor.bqwj.activitys.ShareActivity;
import com.zalvinor.bqwj.activitys.WxLoginActivity;
import com.zalvinor.bqwj.httputils.Constant;
import com.zalvinor.bqwj.wxapi.WXEntryActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiyFragmentTest extends AppTestSupport {

    /** A picture on the phone, as the gallery hands it back. */
    private Intent pickedPicture() throws Exception {
        // The PNG is written into the app's cache directory. Try-with-resources closes the stream
        // before the Uri is returned, so the file is complete by the time a receiver opens it.
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** The DIY tab, opened; its grid. */
    private static PullRecyclerView diyTab(MainActivity main) {
        // Clicking the bottom-bar item switches to the tab, and settle(300) gives the fragment
        // time to be added before the fragment manager is searched.
        main.findViewById(R.id.ll_diy).performClick();
        settle(300);
        DiyFragment tab = null;
        // If several DiyFragment instances are present, the last one in the manager's list is
        // used. The tab must have been added by the click, otherwise tab stays null here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiyFragment) tab = (DiyFragment) f;
        }
        // The grid is looked up through this fragment's view rather than through the activity,
        // because the home tab's pictures grid uses the same pull_recyclerview2 id.
        return tab.view.findViewById(R.id.pull_recyclerview2);
    }

    @Test
    public void pickedPictureIsUploadedIntoTheDiyList() throws Exception {
        signIn("diy-1");
        // Granting camera and storage up front keeps AndPermission's screens out of the way, so
        // the next activity started for a result is the picture picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullRecyclerView grid = diyTab(main);
        // A fresh user starts with an empty DIY list, so the single item awaited below can only be
        // the upload.
        assertEquals(0, list(grid).getAdapter().getItemCount());

        main.findViewById(R.id.iv_right).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult answers the picker request as if a picture had been chosen, and
        // MainActivity then opens DiyInfoActivity with it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickedPicture());
        DiyInfoActivity diy = next(DiyInfoActivity.class);
        diy.findViewById(R.id.ll_upload).performClick();
        // DiyInfoActivity finishing marks the upload as answered, and only then is the toast text
        // checked.
        waitFor(diy::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // refreshNoPull reloads the grid from the first page without a pull gesture, so the new
        // upload is fetched.
        grid.refreshNoPull();
        RecyclerView pictures = list(grid);
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        row(pictures, 0).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The opened screen receives the picture's full address, which must begin with the image
        // host prefix from bqwj.qnimg.
        assertTrue(opened.getStringExtra("url").startsWith(System.getProperty("bqwj.qnimg")));
    }

    @Test
    public void pullToRefreshAfterLoadMoreStartsAgainFromTheFirstPage() throws Exception {
        // The token from signIn authorises the direct posts below, which put 19 pictures on the
        // server without going through the UI.
        String token = signIn("diy-2").getToken();
        for (int i = 0; i < 19; i++) {
            // close releases each response; only the effect on the server matters here.
            new OkHttpClient().newCall(new Request.Builder().url(Constant.addDiy).header("token", token)
                    .post(new FormBody.Builder().add("pic", "p" + i).build()).build()).execute().close();
        }
        PullRecyclerView pull = diyTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView grid = list(pull);
        // 18 is a full first page, which leaves one picture for the second page.
        waitFor(() -> grid.getAdapter().getItemCount() == 18);
        // Reaching row 17, the last row of the first page, is what the next wait relies on to load
        // the second page.
        row(grid, 17);
        // 18 and 1 pictures, then the "no more" tip
        waitFor(() -> grid.getAdapter().getItemCount() == 19 + 1);
        pull.refreshNoPull();
        // After the refresh, settle(500) leaves time for a late second page to be appended.
        // Exactly 18 items shows the list was cleared and only page one was loaded.
        waitFor(() -> grid.getAdapter().getItemCount() >= 18);
        settle(500);
        assertEquals(18, grid.getAdapter().getItemCount());
    }

    @Test
    public void uploadWithoutSessionAsksForSignIn() throws Exception {
        // The url extra is a plain file path from pickedPicture, and this test never calls signIn,
        // so the upload click happens without a session.
        Intent intent = new Intent(app, DiyInfoActivity.class).putExtra("url", pickedPicture().getData().getPath());
        DiyInfoActivity diy = Robolectric.buildActivity(DiyInfoActivity.class, intent).setup().get();
        diy.findViewById(R.id.ll_upload).performClick();
        next(WxLoginActivity.class);
    }

    @Test
    public void deniedPermissionsAreAskedForOncePerTap() {
        // No permissions are granted here, unlike in the upload test, so the tap has to go through
        // AndPermission.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        diyTab(main);
        main.findViewById(R.id.iv_right).performClick();
        // AndPermission's screen: its rationale step, then the request, which the user denies
        int screens = 0;
        // The cap of 5 keeps the loop finite if screens kept being reopened; such a loop would end
        // with a count of 5 and fail the assertion of 2.
        for (Intent ask; (ask = shadowOf(app).getNextStartedActivity()) != null && screens < 5; ) {
            if (ask.getComponent() == null) continue; // the system's own permission dialog
            screens++;
            // Each PermissionActivity intent is brought up as a real activity so that it issues
            // its permission request.
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                // Every requested permission is answered as denied through the activity's own
                // result callback, with the same request code.
                int[] denied = new int[request.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            }
            settle(100);
        }
        // Exactly two screens means one denied tap does not start a third ask.
        assertEquals(2, screens);
    }

    @Test
    public void diyPictureIsSharedToWeChat() throws Exception {
        // only this screen's WeChat api is set, as when the app was started for it
        WxLoginActivity.api = null;
        ShareActivity.api = null;
        installWeChat();
        // The picture url points at blue.png on the test server, so the share starts from a remote
        // picture rather than a local file.
        Intent intent = new Intent(app, DiyInfoActivity.class).putExtra("url", System.getProperty("bqwj.server") + "/p/blue.png");
        DiyInfoActivity diy = Robolectric.buildActivity(DiyInfoActivity.class, intent).setup().get();
        diy.findViewById(R.id.ll_share).performClick();
        // fromBundle turns what was sent to WeChat back into a request object, so its message can
        // be checked.
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.fromBundle(sentToWeChat());
        assertTrue(request.message.mediaObject instanceof WXImageObject);
        // WeChat answers; a second answer reaches the open entry screen as a new intent
        ActivityController<WXEntryActivity> entry = weChatAnswers(new SendMessageToWX.Resp());
        // Delivering the same intent again through newIntent reproduces the second answer, and the
        // entry screen must be finishing afterwards.
        entry.newIntent(entry.getIntent());
        assertTrue(entry.get().isFinishing());
    }
}
