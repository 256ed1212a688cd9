/*
 * Point sample built only through setters: an int type, longitude and latitude strings, a time
 * string, an int location_type and an int errorcode. Nothing in this class reads the fields back.
 */
package com.garridex.park.api.model;

public class Walkrun {

    private int type;
    private String longitude;
    private String latitude;
    private String time;
    private int location_type;
    private int errorcode;

    public void setType(int type) {
        this.type = type;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocation_type(int location_type) {
        this.location_type = location_type;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }
}
