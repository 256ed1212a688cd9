/*
 * Reads the reply to a park submission: result, serial number, total, error and the new park id.
 * Unlike PostVenueResponse, it does not extend Response, and it keeps the numeric-looking fields
 * as Strings. Code reading it has to convert them as needed.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostParkResponse {

    /**
     * Result code kept as text, so a comparison must use string equality, not ==.
     */
    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("serialno")
    private String serialno;
    @Expose
    @SerializedName("total")
    private String total;
    /**
     * Null when the reply carries no error object.
     */
    @Expose
    @SerializedName("error")
    private Error error;
    /**
     * Id of the park as text. A missing key leaves it null.
     */
    @Expose
    @SerializedName("park_id")
    private String park_id;

    /**
     * Gson can fill every field through this empty constructor.
     */
    public PostParkResponse() {
    }

    public PostParkResponse(String result, String serialno, String total, Error error, String park_id) {
        this.result = result;
        this.serialno = serialno;
        this.total = total;
        this.error = error;
        this.park_id = park_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getPark_id() {
        return park_id;
    }

    public void setPark_id(String park_id) {
        this.park_id = park_id;
    }
}
