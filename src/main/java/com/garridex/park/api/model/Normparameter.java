/*
 * Holds one measured item: id, name, value and unit, plus score, comment and date strings. The
 * four-argument constructor leaves score, comment and date null. No getter exposes id, and value
 * and score are text rather than numbers.
 */
package com.garridex.park.api.model;

public class Normparameter {

    private int id;
    private String name;
    private String value;
    private String unit;
    private String score;
    private String comment;
    private String date;

    public Normparameter() {
    }

    public Normparameter(int id, String name, String value, String unit) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
