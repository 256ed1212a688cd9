/*
 * Request body with one int walkrun_id and its accessors; it stays 0 until set.
 */
package com.garridex.park.api.model;

public class GetFootpathDetailRequest
{
    private int walkrun_id;

    public int getWalkrun_id()
    {
        return walkrun_id;
    }

    public void setWalkrun_id(int walkrun_id)
    {
        this.walkrun_id = walkrun_id;
    }
}
