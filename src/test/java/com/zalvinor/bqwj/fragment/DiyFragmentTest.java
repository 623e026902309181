package com.zalvinor.bqwj.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.zalvinor.bqwj.activitys.WxLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiyFragmentTest extends AppTestSupport {

    /** A picture on the phone, as the gallery hands it back. */
    private Intent pickedPicture() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void pickedPictureIsUploadedIntoTheDiyList() throws Exception {
        signIn("diy-1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_diy).performClick();
        settle(300);
        DiyFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiyFragment) tab = (DiyFragment) f;
        }
        PullRecyclerView grid = tab.view.findViewById(R.id.pull_recyclerview2);
        assertEquals(0, list(grid).getAdapter().getItemCount());

        main.findViewById(R.id.iv_right).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickedPicture());
        DiyInfoActivity diy = next(DiyInfoActivity.class);
        diy.findViewById(R.id.ll_upload).performClick();
        waitFor(diy::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        grid.refreshNoPull();
        RecyclerView pictures = list(grid);
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        row(pictures, 0).findViewById(R.id.iv_img).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(opened.getStringExtra("url").startsWith(System.getProperty("bqwj.qnimg")));
    }

    @Test
    public void uploadWithoutSessionAsksForSignIn() throws Exception {
        Intent intent = new Intent(app, DiyInfoActivity.class).putExtra("url", pickedPicture().getData().getPath());
        DiyInfoActivity diy = Robolectric.buildActivity(DiyInfoActivity.class, intent).setup().get();
        diy.findViewById(R.id.ll_upload).performClick();
        next(WxLoginActivity.class);
    }

    @Test
    public void diyPictureIsSharedToWeChat() throws Exception {
        installWeChat();
        Intent intent = new Intent(app, DiyInfoActivity.class).putExtra("url", System.getProperty("bqwj.server") + "/p/blue.png");
        DiyInfoActivity diy = Robolectric.buildActivity(DiyInfoActivity.class, intent).setup().get();
        diy.findViewById(R.id.ll_share).performClick();
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.fromBundle(sentToWeChat());
        assertTrue(request.message.mediaObject instanceof WXImageObject);
    }
}
