/*
 * Body carrying sport, user and device ids, duration, calorie, length, rate, count, start_time, a
 * start and end pair and a type, all set through setters. Only user_id has a getter, so it is the
 * one value callers can read back before sending.
 */
package com.garridex.park.api.model;

public class GetSportScanningRequest {

    private int sport_id;
    private int user_id;
    private String device_id;
    private int duration;
    /**
     * calorie and length are strings while duration, rate and count are ints; with Gson's defaults
     * unset strings are omitted but unset ints go out as 0, so a 0 there may mean either unset or
     * zero.
     */
    private String calorie;
    private String length;
    private int rate;
    private int count;
    private String start_time;
    private String start;
    private String end;
    private int type;

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setType(int type) {
        this.type = type;
    }
}
