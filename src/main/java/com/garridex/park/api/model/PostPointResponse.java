/*
 * Reads the reply to a point submission, with result, serial number, error and the new accusation
 * id. Numbers are ints here, so a missing JSON key leaves 0.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostPointResponse {

    /**
     * An int, so a reply without this key cannot be told apart from a real 0.
     */
    @Expose
    @SerializedName("result")
    private int result;
    @Expose
    @SerializedName("serialno")
    private int serialno;
    @Expose
    @SerializedName("error")
    private Error error;
    /**
     * Id returned for the created record. It stays 0 if absent.
     */
    @Expose
    @SerializedName("accusation_id")
    private int accusation_id;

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

    public int getAccusation_id() {
        return accusation_id;
    }

    public void setAccusation_id(int accusation_id) {
        this.accusation_id = accusation_id;
    }
}
