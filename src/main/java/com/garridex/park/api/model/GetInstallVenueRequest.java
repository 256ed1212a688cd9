/*
 * Request body holding one int creator_id, which is read and written through its accessors.
 */
package com.garridex.park.api.model;

public class GetInstallVenueRequest {
    private int creator_id;
    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }
}
