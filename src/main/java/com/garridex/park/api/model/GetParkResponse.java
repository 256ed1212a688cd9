/*
 * Adds one int park_id to the shared Response fields; it stays 0 when not set.
 */
package com.garridex.park.api.model;

public class GetParkResponse extends Response
{
    private int park_id;

    public int getPark_id()
    {
        return park_id;
    }

    public void setPark_id(int park_id)
    {
        this.park_id = park_id;
    }
}
