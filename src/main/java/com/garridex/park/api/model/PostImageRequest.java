/*
 * Request body with one title string, set through its setter.
 */
package com.garridex.park.api.model;

public class PostImageRequest {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
