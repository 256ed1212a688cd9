/*
 * Request body holding an int type, a user_id and a comment_id, each of which can only be set.
 */
package com.garridex.park.api.model;

public class PostPointRequest {

    private int type;
    private int user_id;
    private int comment_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }
}
