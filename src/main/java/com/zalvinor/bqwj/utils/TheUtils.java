/*
 * Wraps common Glide loads and a save-to-gallery step. The two loaders build RequestOptions on
 * each call and hand the URL to Glide, which fetches it asynchronously and sets the ImageView when
 * done. createViewBitmap renders a laid-out view into a new bitmap, which saveImageToGallery can
 * then write as a PNG under the public Pictures folder.
 */
package com.zalvinor.bqwj.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片加载、截图与保存
 */
public class TheUtils {

    /**
     * 居中裁剪并切圆角（radius 为 px）加载网络图片
     */
    public static void loadRound_CenterCrop_Image(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs before the corners are cut, so the rounding falls on the edges that are
        // actually shown, not on parts cropped away.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, 0)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 圆形加载（头像），加载中和失败时显示 defaultRes
     */
    public static void loadCircleCrop(Context context, String url, ImageView imageView, int defaultRes) {
        // The default image shows both while loading and after a failed load.
        RequestOptions options = new RequestOptions().circleCrop().placeholder(defaultRes).error(defaultRes);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 把控件当前的样子画成图片
     */
    public static Bitmap createViewBitmap(View view) {
        // The view must already be measured and laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到相册（Pictures/bqwj）并通知图库。返回 2 表示保存成功，-1 表示失败
     */
    public static int saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bqwj");
        File file = new File(appDir, System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is not checked. If the folder cannot be made, opening the
            // stream fails and the method returns -1.
            appDir.mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Only reached after a successful write, so the gallery is asked to scan only a file that
        // exists.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return 2;
    }
}
