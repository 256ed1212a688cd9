/*
 * Extends Response with the park id returned after a venue submission. Here park_id is an int, not
 * the String used in PostParkResponse.
 */
package com.garridex.park.api.model;

public class PostVenueResponse extends Response{

    private int park_id;

    public PostVenueResponse() {
    }

    /**
     * Passes the shared fields up to Response in its order, result, serialno, error and total,
     * then stores park_id.
     */
    public PostVenueResponse(int result, int serialno, Error error, int total, int park_id) {
        super(result, serialno, error, total);
        this.park_id = park_id;
    }

    public int getPark_id() {
        return park_id;
    }

    public void setPark_id(int park_id) {
        this.park_id = park_id;
    }

}
