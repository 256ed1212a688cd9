/*
 * Adds one FootpathInfo object, footpath, to the shared Response fields, with a plain getter and
 * setter.
 */
package com.garridex.park.api.model;

public class GetFootpathDetailResponse extends Response
{
    private FootpathInfo footpath;

    public FootpathInfo getFootpath()
    {
        return footpath;
    }

    public void setFootpath(FootpathInfo footpath)
    {
        this.footpath = footpath;
    }
}
