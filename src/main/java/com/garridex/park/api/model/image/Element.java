/*
 * Gson-mapped leaf of the image layout tree, held in a Page's Elements list. Alongside id, name
 * and visibility it has an ElementType code, a StringFormat code, and sub-objects for sku, key,
 * function, area and image. Any sub-object whose key is absent from the JSON stays null.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Element {

    /**
     * Both codes are boxed Integers, so an absent key gives null, and a comparison such as
     * elementType == 1 unboxes it and throws NullPointerException.
     */
    @SerializedName("ElementType")
    @Expose
    private Integer elementType;
    @SerializedName("StringFormat")
    @Expose
    private Integer stringFormat;
    @SerializedName("Sku")
    @Expose
    private Sku sku;
    @SerializedName("Key")
    @Expose
    private Key key;
    @SerializedName("Func")
    @Expose
    private Func func;
    @SerializedName("Area")
    @Expose
    private Area area;
    @SerializedName("Image")
    @Expose
    private Image image;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Typed String here, while Block.name is Object, so the two classes read the same Name key
     * into different Java types.
     */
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
    public Element() {
    }

    /**
     * Takes all ten fields in declaration order and stores the nested objects by reference,
     * without copying them.
     */
    public Element(Integer elementType, Integer stringFormat, Sku sku, Key key, Func func, Area area, Image image, Integer id, String name, Boolean visible) {
        super();
        this.elementType = elementType;
        this.stringFormat = stringFormat;
        this.sku = sku;
        this.key = key;
        this.func = func;
        this.area = area;
        this.image = image;
        this.id = id;
        this.name = name;
        this.visible = visible;
    }

    public Integer getElementType() {
        return elementType;
    }

    public void setElementType(Integer elementType) {
        this.elementType = elementType;
    }

    public Integer getStringFormat() {
        return stringFormat;
    }

    public void setStringFormat(Integer stringFormat) {
        this.stringFormat = stringFormat;
    }

    public Sku getSku() {
        return sku;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public Func getFunc() {
        return func;
    }

    public void setFunc(Func func) {
        this.func = func;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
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

    @Override
    public String toString() {
        // Nested objects print through their own toString. Func, Area and Image define none, so
        // they appear in Object's class-name@hash form. name is single-quoted, and a null member
        // prints as null.
        return "Element{" +
                "elementType=" + elementType +
                ", stringFormat=" + stringFormat +
                ", sku=" + sku +
                ", key=" + key +
                ", func=" + func +
                ", area=" + area +
                ", image=" + image +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", visible=" + visible +
                '}';
    }
}
