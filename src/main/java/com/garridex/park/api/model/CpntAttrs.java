/*
 * A chosen attribute as an int attr_id with a value and a value name; attr_id is an int here but a
 * String in CpntAttrBind.
 */
package com.garridex.park.api.model;

import java.io.Serializable;

public class CpntAttrs implements Serializable {

    private static final long serialVersionUID = 1L;

    private int attr_id;
    private String attr_value;
    private String attr_value_name;

    public int getAttr_id() {
        return attr_id;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public String getAttr_value_name() {
        return attr_value_name;
    }
}
