/*
 * Request body whose fields can only be set: user_id, two ints type and type2, and start and end
 * strings. The class never reads them back, and unset strings stay null.
 */
package com.garridex.park.api.model;

public class GetUserWalkrunRequest {

    private int user_id;
    private int type;
    private int type2;
    private String start;
    private String end;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
