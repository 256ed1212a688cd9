/*
 * Wraps one park record under the JSON key park_info as a request body.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostParkRequest {
    /**
     * Starts null, and a null value is left out of Gson output by default.
     */
    @SerializedName("park_info")
    @Expose
    private ParkInfo park_info = null;

    public PostParkRequest() {
    }

    public PostParkRequest(ParkInfo park_info) {
        this.park_info = park_info;
    }

    public ParkInfo getPark_info() {
        return park_info;
    }

    public void setPark_info(ParkInfo park_info) {
        this.park_info = park_info;
    }

}
