/*
 * Holds an activity upload: a list of BleSportData records plus a user id, a run_time string, a
 * code string and an int terminal value, each reached through a plain getter and setter pair.
 * toString renders every field on one line.
 */
package com.garridex.park.api.model;

import com.garridex.park.activity.main.sport.model.BleSportData;

import java.util.List;

public class GetActivitydataReportRequest
{
    private List<BleSportData> activitydata;

    private int user_id;

    private String run_time;

    private String code;

    private int terminal;

    public List<BleSportData> getActivitydata()
    {
        return activitydata;
    }

    public void setActivitydata(List<BleSportData> activitydata)
    {
        this.activitydata = activitydata;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public String getRun_time()
    {
        return run_time;
    }

    public void setRun_time(String run_time)
    {
        this.run_time = run_time;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public int getTerminal()
    {
        return terminal;
    }

    public void setTerminal(int terminal)
    {
        this.terminal = terminal;
    }

    @Override
    public String toString()
    {
        // String concatenation turns a null run_time or code into the text null inside the quotes,
        // so an unset request prints run_time='null'. The list is printed through its own
        // toString, which lists each BleSportData element.
        return "GetActivitydataReportRequest{" +
                "activitydata=" + activitydata +
                ", user_id=" + user_id +
                ", run_time='" + run_time + '\'' +
                ", code='" + code + '\'' +
                ", terminal=" + terminal +
                '}';
    }
}
