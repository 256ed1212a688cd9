/*
 * Adds to the shared Response fields a list of FootpathInfo entries, a list of RecordInfo entries,
 * a float kilo, a string distance, a long time and an int count, each with a getter and setter.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetUserWalkrunResponse extends Response
{
    private List<FootpathInfo> footpath;
    private List<RecordInfo> record;
    /**
     * kilo is a float while distance is a string; the two are set independently, and nothing here
     * keeps them in step.
     */
    private float kilo;
    private String distance;
    /**
     * time is a long, so it can hold values beyond the int range that count is limited to.
     */
    private long time;
    private int count;

    public String getDistance()
    {
        return distance;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public List<FootpathInfo> getFootpath()
    {
        return footpath;
    }

    public void setFootpath(List<FootpathInfo> footpath)
    {
        this.footpath = footpath;
    }

    public List<RecordInfo> getRecord()
    {
        return record;
    }

    public void setRecord(List<RecordInfo> record)
    {
        this.record = record;
    }

    public float getKilo()
    {
        return kilo;
    }

    public void setKilo(float kilo)
    {
        this.kilo = kilo;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
