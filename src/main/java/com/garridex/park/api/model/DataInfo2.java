/*
 * An id, a name and an int type; DataInfos carries a list of these as data2.
 */
package com.garridex.park.api.model;

public class DataInfo2 {

    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
