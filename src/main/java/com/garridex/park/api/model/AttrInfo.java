/*
 * A named attribute with up to three string values, read only through getters; it has to be
 * Serializable because the Serializable CpntAttrBind holds a list of these.
 */
package com.garridex.park.api.model;

import java.io.Serializable;

public class AttrInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    private String value1;
    private String value2;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
