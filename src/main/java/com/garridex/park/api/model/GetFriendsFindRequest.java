/*
 * Body holding one search key string, set through its only setter.
 */
package com.garridex.park.api.model;

public class GetFriendsFindRequest {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
