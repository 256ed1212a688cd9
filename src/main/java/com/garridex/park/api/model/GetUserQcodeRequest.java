/*
 * Request body holding one user_id, set through its only method.
 */
package com.garridex.park.api.model;

public class GetUserQcodeRequest {

    private int user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
