/*
 * One daily sport entry with name, use, time, kilo and calorie strings, an ImageInfo and a cover
 * string; GetDailysportResponse lists these as devices, and callers must parse the strings before
 * any arithmetic.
 */
package com.garridex.park.api.model;

public class Dailysport {

    private String name;
    private String use;
    private String time;
    private String kilo;
    private String calorie;
    private ImageInfo image;
    private String cover;

    public String getName() {
        return name;
    }

    public String getUse() {
        return use;
    }

    public String getTime() {
        return time;
    }

    public String getKilo() {
        return kilo;
    }

    public String getCalorie() {
        return calorie;
    }

    public ImageInfo getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }
}
