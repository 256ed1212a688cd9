/*
 * Gson-mapped page inside a Block's Pages list. It holds the Elements shown on it plus a page type
 * code, an image id, an interval, a counter visibility flag, and id, name and visibility. Together
 * with Content, Block and Element it forms a nested tree that mirrors the JSON nesting.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page {

    @SerializedName("PageType")
    @Expose
    private Integer pageType;
    @SerializedName("Image_id")
    @Expose
    private Integer imageId;
    @SerializedName("Interval")
    @Expose
    private Integer interval;
    /**
     * Both Boolean flags in this class are boxed: an absent key gives null, which is neither true
     * nor false, and unboxing it throws NullPointerException.
     */
    @SerializedName("CounterVisible")
    @Expose
    private Boolean counterVisible;
    /**
     * Null rather than empty when the Elements key is missing, so loops over getElements must
     * check for null first.
     */
    @SerializedName("Elements")
    @Expose
    private List<Element> elements = null;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Visible")
    @Expose
    private Boolean visible;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Page() {
    }

    /**
     * Keeps the caller's elements list itself, so later edits to that list are visible through
     * this Page.
     */
    public Page(Integer pageType, Integer imageId, Integer interval, Boolean counterVisible, List<Element> elements, Integer id, String name, Boolean visible) {
        super();
        this.pageType = pageType;
        this.imageId = imageId;
        this.interval = interval;
        this.counterVisible = counterVisible;
        this.elements = elements;
        this.id = id;
        this.name = name;
        this.visible = visible;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Boolean getCounterVisible() {
        return counterVisible;
    }

    public void setCounterVisible(Boolean counterVisible) {
        this.counterVisible = counterVisible;
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

}
