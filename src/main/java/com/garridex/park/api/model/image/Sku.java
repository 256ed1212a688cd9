/*
 * Holds one SKU record as Gson reads it from or writes it to JSON, with each field bound to a
 * capitalised JSON key by @SerializedName. @Expose marks every field, so all of them stay in when
 * the Gson instance is built to skip unannotated fields. Values enter through the no-argument
 * constructor plus Gson's reflection, or through the full constructor. They leave through plain
 * getters and setters that do no checks.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sku {
    @SerializedName("Sku_id")
    @Expose
    private Integer skuId;
    /**
     * Starts as null and stays null when the JSON has no "Points" key, so callers must null-check
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("Points")
    @Expose
    private List<Point> points = null;
    /**
     * The id fields are boxed Integers, so a missing or JSON null value deserialises to null
     * rather than 0.
     */
    @SerializedName("PayPageId")
    @Expose
    private Integer payPageId;
    @SerializedName("DeliverPageId")
    @Expose
    private Integer deliverPageId;
    @SerializedName("FinishPageId")
    @Expose
    private Integer finishPageId;
    @SerializedName("VCodeSkuPageId")
    @Expose
    private Integer vCodeSkuPageId;
    /**
     * Typed as Object, so Gson fills these five fields with whatever the JSON holds: a string
     * becomes String, a number becomes Double, an object becomes a map, and null stays null.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("AttrFormatString1")
    @Expose
    private Object attrFormatString1;
    @SerializedName("AttrFormatString2")
    @Expose
    private Object attrFormatString2;
    @SerializedName("AttrFormatString3")
    @Expose
    private Object attrFormatString3;
    @SerializedName("AttrFormatString4")
    @Expose
    private Object attrFormatString4;
    @SerializedName("AttrFormatString5")
    @Expose
    private Object attrFormatString5;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Sku() {
    }

    /**
     * Stores each argument as given. The list reference is kept, so later changes to the caller's
     * list show through getPoints.
     */
    public Sku(Integer skuId, List<Point> points, Integer payPageId, Integer deliverPageId, Integer finishPageId, Integer vCodeSkuPageId, Object attrFormatString1, Object attrFormatString2, Object attrFormatString3, Object attrFormatString4, Object attrFormatString5) {
        this.skuId = skuId;
        this.points = points;
        this.payPageId = payPageId;
        this.deliverPageId = deliverPageId;
        this.finishPageId = finishPageId;
        this.vCodeSkuPageId = vCodeSkuPageId;
        this.attrFormatString1 = attrFormatString1;
        this.attrFormatString2 = attrFormatString2;
        this.attrFormatString3 = attrFormatString3;
        this.attrFormatString4 = attrFormatString4;
        this.attrFormatString5 = attrFormatString5;
    }

    public Integer getSkuId() {
        return skuId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public Integer getPayPageId() {
        return payPageId;
    }

    public void setPayPageId(Integer payPageId) {
        this.payPageId = payPageId;
    }

    public Integer getDeliverPageId() {
        return deliverPageId;
    }

    public void setDeliverPageId(Integer deliverPageId) {
        this.deliverPageId = deliverPageId;
    }

    public Integer getFinishPageId() {
        return finishPageId;
    }

    public void setFinishPageId(Integer finishPageId) {
        this.finishPageId = finishPageId;
    }

    public Integer getVCodeSkuPageId() {
        return vCodeSkuPageId;
    }

    public void setVCodeSkuPageId(Integer vCodeSkuPageId) {
        this.vCodeSkuPageId = vCodeSkuPageId;
    }

    public Object getAttrFormatString1() {
        return attrFormatString1;
    }

    public void setAttrFormatString1(Object attrFormatString1) {
        this.attrFormatString1 = attrFormatString1;
    }

    public Object getAttrFormatString2() {
        return attrFormatString2;
    }

    public void setAttrFormatString2(Object attrFormatString2) {
        this.attrFormatString2 = attrFormatString2;
    }

    public Object getAttrFormatString3() {
        return attrFormatString3;
    }

    public void setAttrFormatString3(Object attrFormatString3) {
        this.attrFormatString3 = attrFormatString3;
    }

    public Object getAttrFormatString4() {
        return attrFormatString4;
    }

    public void setAttrFormatString4(Object attrFormatString4) {
        this.attrFormatString4 = attrFormatString4;
    }

    public Object getAttrFormatString5() {
        return attrFormatString5;
    }

    public void setAttrFormatString5(Object attrFormatString5) {
        this.attrFormatString5 = attrFormatString5;
    }

}
