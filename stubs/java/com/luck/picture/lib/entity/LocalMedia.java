// Replacement for PictureSelector 2.x's LocalMedia (the served versions do not fit the app): one picked or shot image, by file path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** A readable file path of the image. */
    public String getPath() {
        return path;
    }

    /** This replacement does not crop, so no image has a cut path. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "'}";
    }
}
