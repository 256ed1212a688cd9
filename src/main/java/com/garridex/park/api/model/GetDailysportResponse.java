/*
 * Reply adding time and consume strings, chart points and a devices list of Dailysport entries to
 * Response; each list is null unless filled.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetDailysportResponse extends Response {

    private String time;
    private String consume;
    private List<ChartInfo> chart;
    private List<Dailysport> devices;

    public String getTime() {
        return time;
    }

    public String getConsume() {
        return consume;
    }

    public List<ChartInfo> getChart() {
        return chart;
    }

    public List<Dailysport> getDevices() {
        return devices;
    }
}
