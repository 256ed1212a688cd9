/*
 * Paged body for a park_id with start and end time strings and a nested Page; under Gson's
 * defaults unset times are omitted while park_id goes out as 0.
 */
package com.garridex.park.api.model;

public class GetLiveRequest {

    private int park_id;
    private String start_time;
    private String end_time;
    private Page page;

    public void setPark_id(int park_id) {
        this.park_id = park_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
