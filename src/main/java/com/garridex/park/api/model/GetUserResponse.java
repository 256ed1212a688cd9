/*
 * Adds a single UserInfo object to the common Response fields.
 */
package com.garridex.park.api.model;

public class GetUserResponse extends Response {

    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
