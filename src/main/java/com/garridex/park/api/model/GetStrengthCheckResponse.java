/*
 * Adds an int type and a norm_name string to the Response fields, both read through getters only.
 */
package com.garridex.park.api.model;

public class GetStrengthCheckResponse extends Response {

    private int type;
    private String norm_name;

    public int getType() {
        return type;
    }

    public String getNorm_name() {
        return norm_name;
    }
}
