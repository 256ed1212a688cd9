/*
 * Body naming a details_id and an int type, both filled through setters only.
 */
package com.garridex.park.api.model;

public class GetAbstractDetailsRequest {

    private int details_id;
    private int type;

    public void setDetails_id(int details_id) {
        this.details_id = details_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
