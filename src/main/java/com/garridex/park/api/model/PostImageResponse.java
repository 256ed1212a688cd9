/*
 * Adds a list of ImageInfo, read from the JSON key image_list into imageList, to the common
 * Response fields.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostImageResponse extends Response {

    @SerializedName("image_list")
    @Expose
    private List<ImageInfo> imageList;

    public List<ImageInfo> getImageList() {
        return imageList;
    }
}
