/*
 * Gson-mapped block of the image layout tree. Content holds a list of these, each Block holds its
 * own Pages, and those in turn hold Elements. Besides the page list it carries a type code, a
 * position, a Size_ and an image id, plus id, name and visibility.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Block {

    @SerializedName("BlockType")
    @Expose
    private Integer blockType;
    @SerializedName("Point")
    @Expose
    private Point point;
    @SerializedName("Size")
    @Expose
    private Size_ size;
    @SerializedName("Image_id")
    @Expose
    private Integer imageId;
    /**
     * Starts null and stays null when the JSON has no Pages key, so callers must check it before
     * iterating.
     */
    @SerializedName("Pages")
    @Expose
    private List<Page> pages = null;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Typed Object, so Gson fills it according to the JSON value: a string becomes a String, a
     * number a Double, an object a map and an array a list.
     */
    @SerializedName("Name")
    @Expose
    private Object name;
    /**
     * A missing Visible key leaves null, and a test such as if (block.getVisible()) then throws
     * NullPointerException on unboxing.
     */
    @SerializedName("Visible")
    @Expose
    private Boolean visible;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Block() {
    }

    public Block(Integer blockType, Point point, Size_ size, Integer imageId, List<Page> pages, Integer id, Object name, Boolean visible) {
        super();
        this.blockType = blockType;
        this.point = point;
        this.size = size;
        this.imageId = imageId;
        this.pages = pages;
        this.id = id;
        this.name = name;
        this.visible = visible;
    }

    public Integer getBlockType() {
        return blockType;
    }

    public void setBlockType(Integer blockType) {
        this.blockType = blockType;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Size_ getSize() {
        return size;
    }

    public void setSize(Size_ size) {
        this.size = size;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

}
