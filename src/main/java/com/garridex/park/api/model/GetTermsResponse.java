/*
 * Adds a single content string to the common Response fields.
 */
package com.garridex.park.api.model;

public class GetTermsResponse extends Response {

    private String content;

    public String getContent() {
        return content;
    }
}
