/*
 * Gson model of one abstract entry with its image, location and dates. Gson fills the fields from
 * matching JSON keys, and the class exposes getters only.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Abstract implements Serializable {

    /**
     * Fixed so serialized copies stay readable across builds that do not change the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key is `abstract`, a Java keyword, so `SerializedName` maps it to `abstractStr`.
     */
    @SerializedName("abstract")
    @Expose
    private String abstractStr;
    private int apply;
    private String city;
    private int count;
    private String create_time;
    private String event_start_time;
    private String id;
    private ImageInfo image;
    private String province;
    private String title;
    private int type;

    public String getAbstractStr() {
        return abstractStr;
    }

    public int getApply() {
        return apply;
    }

    public String getCity() {
        return city;
    }

    public int getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEvent_start_time() {
        return event_start_time;
    }

    public String getId() {
        return id;
    }

    public ImageInfo getImage() {
        return image;
    }

    public String getProvince() {
        return province;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
