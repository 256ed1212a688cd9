/*
 * Request body for posting text: an int type, the content, a user_id and a detail_id, all
 * write-only through setters.
 */
package com.garridex.park.api.model;

public class PostCommentRequest {

    private int type;
    private String content;
    private int user_id;
    private int detail_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;
    }
}
