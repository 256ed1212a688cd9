/*
 * Serializable image descriptor holding an int id, an imageId read from the JSON key image_id, a
 * url and a thumb_url. Each of the three constructors fills at most one field, so the others keep
 * 0 or null.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    @SerializedName("image_id")
    @Expose
    private String imageId;
    private String url;
    private String thumb_url;

    public ImageInfo() {
    }

    public ImageInfo(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public ImageInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb_url() {
        return thumb_url;
    }
}
