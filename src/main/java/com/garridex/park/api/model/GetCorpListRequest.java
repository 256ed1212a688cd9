/*
 * Body with a single type, held as a String rather than an int.
 */
package com.garridex.park.api.model;

public class GetCorpListRequest {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
