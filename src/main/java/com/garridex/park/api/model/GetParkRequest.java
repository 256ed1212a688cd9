/*
 * Body with only a longitude and latitude, both held as strings, set through setters.
 */
package com.garridex.park.api.model;

public class GetParkRequest {

    private String longitude;
    private String latitude;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
