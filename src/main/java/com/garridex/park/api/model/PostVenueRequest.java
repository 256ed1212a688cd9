/*
 * Wraps one park record under the field name park_info, and it starts null.
 */
package com.garridex.park.api.model;

public class PostVenueRequest {
    private ParkInfo park_info;

    public ParkInfo getPark_info() {
        return park_info;
    }

    public void setPark_info(ParkInfo park_info) {
        this.park_info = park_info;
    }
}
