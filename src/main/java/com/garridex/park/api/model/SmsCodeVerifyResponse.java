/*
 * Gson-mapped reply envelope carrying a serial number, an integer result code and a nested error
 * object, each bound through @SerializedName to its lowercase JSON key. Missing numbers stay 0.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsCodeVerifyResponse {


    @Expose
    @SerializedName("serialno")
    private int serialno;
    @Expose
    @SerializedName("result")
    private int result;
    /**
     * Stays null when the reply carries no error key.
     */
    @Expose
    @SerializedName("error")
    private Error error;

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

}
