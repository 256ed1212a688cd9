/*
 * Gson-mapped reply envelope with the same serialno, result and error keys as
 * SmsCodeVerifyResponse, plus a userlist key that deserializes into one UserInfo object.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLogin2Response {


    @Expose
    @SerializedName("serialno")
    private int serialno;
    @Expose
    @SerializedName("result")
    private int result;
    @Expose
    @SerializedName("error")
    private Error error;

    /**
     * The userlist key must hold a single JSON object, since the field is one UserInfo and not a
     * list; a JSON array under that key makes Gson fail with a syntax exception.
     */
    @Expose
    @SerializedName("userlist")
    private UserInfo userlist;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSerialno() {
        return serialno;
    }

    public void setSerialno(int serialno) {
        this.serialno = serialno;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public UserInfo getUserlist() {
        return userlist;
    }

    public void setUserlist(UserInfo userlist) {
        this.userlist = userlist;
    }


}
