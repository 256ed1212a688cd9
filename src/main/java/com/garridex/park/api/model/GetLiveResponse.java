/*
 * Adds a list of LiveInfo entries, lives, to the shared Response fields; the setter for it is
 * named setLive.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetLiveResponse extends Response
{
    private List<LiveInfo> lives;

    public List<LiveInfo> getLives()
    {
        return lives;
    }

    public void setLive(List<LiveInfo> lives)
    {
        this.lives = lives;
    }
}
