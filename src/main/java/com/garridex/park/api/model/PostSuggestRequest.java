/*
 * Request body carrying a user_id and content text, both set through setters only.
 */
package com.garridex.park.api.model;

public class PostSuggestRequest {

    private int user_id;
    private String content;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
