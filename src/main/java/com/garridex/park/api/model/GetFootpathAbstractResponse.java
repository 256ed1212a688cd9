/*
 * Adds to the shared Response fields a list of Walkruns entries, held in walkrun and exposed
 * through a getter and setter.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetFootpathAbstractResponse extends Response
{
    private List<Walkruns> walkrun;

    public List<Walkruns> getWalkrun()
    {
        return walkrun;
    }

    public void setWalkrun(List<Walkruns> walkrun)
    {
        this.walkrun = walkrun;
    }
}
