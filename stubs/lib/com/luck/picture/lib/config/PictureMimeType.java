// Stand-in for com.luck.picture.lib (config.PictureMimeType), written for this app from its callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    /**
     * The MIME filter handed to the system picker.
     */
    public static String filter(int mimeType) {
        return mimeType == IMAGE ? "image/*" : "*/*";
    }
}
