/*
 * Body with user_id, an int type and start and end strings; the bounds are plain strings, so their
 * format is set by the caller.
 */
package com.garridex.park.api.model;

public class GetDailysportRequest {

    private int user_id;
    private int type;
    private String start;
    private String end;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
