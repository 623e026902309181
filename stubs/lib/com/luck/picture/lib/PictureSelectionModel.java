// Stand-in for com.luck.picture.lib (PictureSelectionModel of the picture picker), written for this app from its callers.
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

/**
 * The options of one pick; forResult starts the system's picker (ACTION_GET_CONTENT) or camera
 * (ACTION_IMAGE_CAPTURE into a new file in the app's cache dir).
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final boolean camera;
    private final int mimeType;
    private int selectionMode = PictureConfig.SINGLE;
    private boolean compress;

    PictureSelectionModel(PictureSelector selector, boolean camera, int mimeType) {
        this.selector = selector;
        this.camera = camera;
        this.mimeType = mimeType;
    }

    /**
     * The system picker shows its own preview, so there is nothing to switch here.
     */
    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.compress = compress;
        PictureSelector.cameraFile = null;
        PictureSelector.cameraUri = null;
        Intent intent;
        if (camera) {
            File file = new File(PictureSelector.cacheDir(PictureSelector.appContext),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.cameraFile = file;
            PictureSelector.cameraUri = outputUri(file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(PictureMimeType.filter(mimeType));
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE);
        }
        selector.startForResult(intent, requestCode);
    }

    /**
     * The camera writes through the app's FileProvider (authority: package + ".fileprovider",
     * declared in the manifest with the cache dirs among its paths).
     */
    private static Uri outputUri(File file) {
        return FileProvider.getUriForFile(PictureSelector.appContext,
                PictureSelector.appContext.getPackageName() + ".fileprovider", file);
    }
}
