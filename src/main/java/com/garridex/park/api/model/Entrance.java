/*
 * A named entrance with longitude and latitude kept as strings; FootpathInfo holds a list of
 * these.
 */
package com.garridex.park.api.model;

public class Entrance {

    private String name;
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
