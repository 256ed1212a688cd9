/*
 * Gson-mapped image setting of a layout element: an image id plus Effect, Interval and Repeat
 * codes, read from PascalCase keys.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image {

    /**
     * Every field is an Integer, so any key missing from the JSON reads back as null rather than
     * 0, and callers that unbox must check first.
     */
    @SerializedName("Image_id")
    @Expose
    private Integer imageId;
    @SerializedName("Effect")
    @Expose
    private Integer effect;
    @SerializedName("Interval")
    @Expose
    private Integer interval;
    @SerializedName("Repeat")
    @Expose
    private Integer repeat;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Image() {
    }

    /**
     * Sets the four fields in declaration order; since all four parameters are Integer, swapping
     * two arguments still compiles.
     */
    public Image(Integer imageId, Integer effect, Integer interval, Integer repeat) {
        super();
        this.imageId = imageId;
        this.effect = effect;
        this.interval = interval;
        this.repeat = repeat;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Integer getEffect() {
        return effect;
    }

    public void setEffect(Integer effect) {
        this.effect = effect;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getRepeat() {
        return repeat;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

}
