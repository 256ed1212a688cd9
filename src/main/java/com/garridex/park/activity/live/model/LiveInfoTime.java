/*
 * Groups one day of the live list: a date string, its display text and day of month, plus that
 * day's `LiveInfo` entries.
 */
package com.garridex.park.activity.live.model;

import com.garridex.park.api.model.LiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表中的一天及当天的比赛
 */
public class LiveInfoTime {

    /** 当天的时间，Constants.dateFormat 格式 */
    private String time;
    /** 显示的日期文字 */
    private String formatTime;
    /** 几号 */
    private int day;
    /**
     * Starts empty, and `getLives` returns this same list, so callers fill it directly.
     */
    private List<LiveInfo> lives = new ArrayList<LiveInfo>();

    public LiveInfoTime(String time, String formatTime, int day) {
        this.time = time;
        this.formatTime = formatTime;
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getDay() {
        return day;
    }

    public List<LiveInfo> getLives() {
        return lives;
    }
}
