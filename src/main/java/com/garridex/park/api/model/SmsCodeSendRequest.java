/*
 * Request body carrying a mobile number string and an int type, both set only through setters.
 */
package com.garridex.park.api.model;

public class SmsCodeSendRequest {

    private String mobile;
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
