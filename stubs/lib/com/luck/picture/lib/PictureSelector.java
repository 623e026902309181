// Stand-in for com.luck.picture.lib.PictureSelector (picture picker), written for this app from its callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts Android's own picture picker or camera for a result (PictureSelectionModel) and turns the
 * result back into files (obtainMultipleResult). What the last request asked for (camera file,
 * compression) is kept here, since the result comes back to a static call.
 */
public final class PictureSelector {

    static Context appContext;
    static File cameraFile;
    static Uri cameraUri;
    static boolean compress;

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false, mimeType);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The pictures of a picker result: every Uri the intent carries (a file:// Uri gives its path,
     * a content:// Uri is copied into the cache dir), or, with no Uri (camera), the file the camera
     * was asked to write.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        if (uris.isEmpty() && cameraFile != null) {
            result.add(new LocalMedia(finish(cameraFile).getPath()));
        }
        for (Uri uri : uris) {
            File file = toFile(uri);
            if (file != null) {
                result.add(new LocalMedia(finish(file).getPath()));
            }
        }
        return result;
    }

    private static File toFile(Uri uri) {
        if (uri.equals(cameraUri)) {
            return cameraFile;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        String ext = name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        File file = new File(cacheDir(appContext), "pick_" + System.currentTimeMillis() + ext);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With compression asked for, a picture over 200 KB is scaled to at most 1280 px on its longer
     * side and written again into the cache dir; otherwise (or if it can't be decoded) it stays.
     */
    private static File finish(File file) {
        if (!compress || file.length() <= 200 * 1024) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        boolean png = "image/png".equals(options.outMimeType);
        File out = new File(cacheDir(appContext), "compress_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (Exception e) {
            return file;
        } finally {
            bitmap.recycle();
        }
    }

    static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
