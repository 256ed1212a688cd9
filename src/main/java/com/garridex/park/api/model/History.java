/*
 * Named group holding a list of HistoryData entries, read through getters only.
 */
package com.garridex.park.api.model;

import java.util.List;

public class History {

    private String name;
    private List<HistoryData> data;

    public String getName() {
        return name;
    }

    public List<HistoryData> getData() {
        return data;
    }
}
