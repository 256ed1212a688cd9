/*
 * Request body pairing a mobile string with the code string to verify, both set only through
 * setters.
 */
package com.garridex.park.api.model;

public class SmsCodeVerifyRequest {

    private String mobile;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
