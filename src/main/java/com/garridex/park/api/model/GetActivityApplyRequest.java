/*
 * Body with an int id plus a name and mobile, set through setters and never read back here.
 */
package com.garridex.park.api.model;

public class GetActivityApplyRequest {

    private int id;
    private String name;
    private String mobile;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
