/*
 * Adds a step reply's data to the common Response fields: an int step, a long time, distance and
 * heat doubles, and ChartInfo entries, all exposed through getters only.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetStepResponse extends Response {

    private int step;
    private long time;
    private double distance;
    private double heat;
    private List<ChartInfo> chart;

    public int getStep() {
        return step;
    }

    public long getTime() {
        return time;
    }

    public double getDistance() {
        return distance;
    }

    public double getHeat() {
        return heat;
    }

    public List<ChartInfo> getChart() {
        return chart;
    }
}
