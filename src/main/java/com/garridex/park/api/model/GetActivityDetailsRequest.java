/*
 * Body holding only a details_id, set through its one setter.
 */
package com.garridex.park.api.model;

public class GetActivityDetailsRequest {

    private int details_id;

    public void setDetails_id(int details_id) {
        this.details_id = details_id;
    }
}
