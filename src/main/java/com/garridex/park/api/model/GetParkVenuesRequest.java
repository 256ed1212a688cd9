/*
 * Request body with one int park_id and its getter and setter.
 */
package com.garridex.park.api.model;

public class GetParkVenuesRequest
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
