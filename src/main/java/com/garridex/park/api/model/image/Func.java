/*
 * Gson-mapped function entry of a layout element: a FuncType code and a list of Points.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Func {

    @SerializedName("FuncType")
    @Expose
    private Integer funcType;
    /**
     * Stays null when the JSON has no Points key, while an empty JSON array gives an empty list.
     */
    @SerializedName("Points")
    @Expose
    private List<Point> points = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Func() {
    }

    public Func(Integer funcType, List<Point> points) {
        super();
        this.funcType = funcType;
        this.points = points;
    }

    public Integer getFuncType() {
        return funcType;
    }

    public void setFuncType(Integer funcType) {
        this.funcType = funcType;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

}
