// Stand-in for com.luck.picture.lib (config.PictureConfig), written for this app from its callers.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code the app uses for the picker's result. */
    public static final int CHOOSE_REQUEST = 188;

    /** selectionMode: one picture. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
