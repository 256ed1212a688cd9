/*
 * Request body carrying one city string, which can only be set.
 */
package com.garridex.park.api.model;

public class GetWeatherRequest {

    private String city;

    public void setCity(String city) {
        this.city = city;
    }
}
