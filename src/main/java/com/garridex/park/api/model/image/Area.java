/*
 * Gson-mapped rectangle of a layout element: a type code, a position Point, a Size, an attached
 * sku id and a format string, read from PascalCase JSON keys such as AreaType and AttachSku_id.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Area {

    /**
     * A boxed Integer rather than an int, so an absent AreaType key stays null, and unboxing it
     * into an int then throws NullPointerException.
     */
    @SerializedName("AreaType")
    @Expose
    private Integer areaType;
    @SerializedName("Point")
    @Expose
    private Point point;
    @SerializedName("Size")
    @Expose
    private Size size;
    @SerializedName("AttachSku_id")
    @Expose
    private Integer attachSkuId;
    @SerializedName("FormatString")
    @Expose
    private String formatString;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Area() {
    }

    /**
     * Stores point and size by reference, so this Area shares those objects with the caller.
     */
    public Area(Integer areaType, Point point, Size size, Integer attachSkuId, String formatString) {
        super();
        this.areaType = areaType;
        this.point = point;
        this.size = size;
        this.attachSkuId = attachSkuId;
        this.formatString = formatString;
    }

    public Integer getAreaType() {
        return areaType;
    }

    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public Integer getAttachSkuId() {
        return attachSkuId;
    }

    public void setAttachSkuId(Integer attachSkuId) {
        this.attachSkuId = attachSkuId;
    }

    public String getFormatString() {
        return formatString;
    }

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }

}
