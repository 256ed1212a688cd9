/*
 * Paged body with an int type, a user_id and a nested Page, all set through setters.
 */
package com.garridex.park.api.model;

public class GetFriendscircleRequest {

    private int type;
    private int user_id;
    private Page page;

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
