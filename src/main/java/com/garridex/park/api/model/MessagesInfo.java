/*
 * Message entry with content text and a create_time string, read through getters only.
 */
package com.garridex.park.api.model;

public class MessagesInfo {

    private String content;
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
