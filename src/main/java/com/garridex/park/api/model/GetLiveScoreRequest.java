/*
 * Request body with one int live_id and its getter and setter.
 */
package com.garridex.park.api.model;

public class GetLiveScoreRequest
{
    private int live_id;

    public int getLive_id()
    {
        return live_id;
    }

    public void setLive_id(int live_id)
    {
        this.live_id = live_id;
    }
}
