/*
 * Record with an id, a date string, a kilo double, a long time and an ImageInfo, plus an isLocal
 * int read from the JSON key is_local. Access differs by field: id can only be read, isLocal can
 * only be set, and date, kilo, time and image have both a getter and a setter.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecordInfo {

    private int id;
    private String date;
    private double kilo;
    private long time;
    private ImageInfo image;
    @SerializedName("is_local")
    @Expose
    private int isLocal;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getKilo() {
        return kilo;
    }

    public void setKilo(double kilo) {
        this.kilo = kilo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }
}
