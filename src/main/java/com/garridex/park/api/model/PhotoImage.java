/*
 * Pairs a loaded image Drawable with its URL and size in bytes for use in lists or in transfer
 * between screens. Only the URL and size survive serialization, because the Drawable is transient.
 */
package com.garridex.park.api.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoImage implements Serializable {

    public PhotoImage() {
    }

    /**
     * Two-argument form leaves photosize at 0.
     */
    public PhotoImage(Drawable draw, String photourl) {
        this.draw = draw;
        this.photourl = photourl;
    }

    public PhotoImage(Drawable draw, String photourl, long photosize) {
        this.draw = draw;
        this.photourl = photourl;
        this.photosize = photosize;
    }

    /**
     * Transient, so Java serialization skips it and Gson also excludes transient fields by
     * default. After a round trip, draw is null and must be loaded again from photourl.
     */
    @SerializedName("draw")
    @Expose
    private transient Drawable draw;

    @SerializedName("photourl")
    @Expose
    private String photourl;

    public Drawable getDraw() {
        return draw;
    }

    public void setDraw(Drawable draw) {
        this.draw = draw;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    @SerializedName("photosize")
    @Expose
    private long photosize;

    public long getPhotosize() {
        return photosize;
    }

    public void setPhotosize(long photosize) {
        this.photosize = photosize;
    }

}
