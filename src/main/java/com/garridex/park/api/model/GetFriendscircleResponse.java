/*
 * Adds a list of CircleInfo entries, held in circle, to the shared Response fields through a
 * getter and setter.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetFriendscircleResponse extends Response
{
    private List<CircleInfo> circle;

    public List<CircleInfo> getCircle()
    {
        return circle;
    }

    public void setCircle(List<CircleInfo> circle)
    {
        this.circle = circle;
    }
}
