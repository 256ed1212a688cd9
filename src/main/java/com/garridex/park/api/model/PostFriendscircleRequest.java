/*
 * Request body with a user_id, content text and images, where images is one string rather than a
 * list of ImageInfo.
 */
package com.garridex.park.api.model;

public class PostFriendscircleRequest {

    private int user_id;
    private String content;
    private String images;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
