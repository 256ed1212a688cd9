/*
 * Holds one chart tab: an id and label fixed at construction, plus query and display date strings
 * the caller sets as the tab's range changes.
 */
package com.garridex.park.activity.user.chart.model;

/**
 * 图表页的一个标签（日/周/月/年）及其当前的时间范围
 */
public class TabTtitle {

    private int itemId;
    private String itemText;
    /** 查询用的开始、结束日期 */
    private String start_time;
    private String end_time;
    /** 显示用的开始、结束日期 */
    private String start_format_time;
    private String end_format_time;

    /**
     * The four date fields stay null until their setters are called.
     */
    public TabTtitle(int itemId, String itemText) {
        this.itemId = itemId;
        this.itemText = itemText;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_format_time(String start_format_time) {
        this.start_format_time = start_format_time;
    }

    public void setEnd_format_time(String end_format_time) {
        this.end_format_time = end_format_time;
    }
}
