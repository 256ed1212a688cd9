/*
 * Body with a device_id string and a user_id; the matching reply holds device_id as an int
 * instead.
 */
package com.garridex.park.api.model;

public class GetSportScanningCataRequest {

    private String device_id;
    private int user_id;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
