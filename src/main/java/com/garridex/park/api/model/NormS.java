/*
 * Holds a type code, a double value and a unit string for one entry, with plain getters and
 * setters. No conversion or validation takes place.
 */
package com.garridex.park.api.model;

public class NormS {

    private int norm_type;
    private double norm_value;
    private String norm_unit;

    public int getNorm_type() {
        return norm_type;
    }

    public void setNorm_type(int norm_type) {
        this.norm_type = norm_type;
    }

    public double getNorm_value() {
        return norm_value;
    }

    public void setNorm_value(double norm_value) {
        this.norm_value = norm_value;
    }

    public String getNorm_unit() {
        return norm_unit;
    }

    public void setNorm_unit(String norm_unit) {
        this.norm_unit = norm_unit;
    }
}
