/*
 * Reply adding only an int type to the fields of Response.
 */
package com.garridex.park.api.model;

public class GetActivitydataReportResponse extends Response {

    private int type;

    public int getType() {
        return type;
    }
}
