/*
 * Body whose imageId field is written under the JSON key image_id, set through its only setter.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetImageRequest {

    @SerializedName("image_id")
    @Expose
    private String imageId;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
