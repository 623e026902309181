// Stand-in for com.luck.picture.lib (entity.LocalMedia), written for this app from its callers.
package com.luck.picture.lib.entity;

/**
 * A picked picture, as a file on this device.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
