/*
 * Tree node with a name, a float count and a nested list of HistoryData children, so entries can
 * nest to any depth.
 */
package com.garridex.park.api.model;

import java.util.List;

public class HistoryData {

    private String name;
    private float count;
    private List<HistoryData> data;

    public String getName() {
        return name;
    }

    public float getCount() {
        return count;
    }

    public List<HistoryData> getData() {
        return data;
    }
}
