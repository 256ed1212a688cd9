/*
 * Adds an int type and the int user_id to the Response fields.
 */
package com.garridex.park.api.model;

public class LoginResponse extends Response {

    private int type;
    private int user_id;

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }
}
