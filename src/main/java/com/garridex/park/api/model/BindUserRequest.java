/*
 * Write-only body for a user-binding call: the caller fills mobile, password, the int fields and
 * the user id through setters, and the values are only read back by serializing the fields.
 */
package com.garridex.park.api.model;

public class BindUserRequest {

    private String mobile;
    private String password;
    private int retain;
    private int type;
    private int type2;
    private int user_id;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRetain(int retain) {
        this.retain = retain;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
