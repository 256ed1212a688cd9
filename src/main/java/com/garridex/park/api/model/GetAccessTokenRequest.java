/*
 * Body holding one code string, set through its only setter.
 */
package com.garridex.park.api.model;

public class GetAccessTokenRequest {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
