/*
 * Base for reply types, which extend it and inherit result, serialno, error and total along with
 * their getters and setters. Subclasses add only their own payload fields.
 */
package com.garridex.park.api.model;

/**
 * Common part of the server replies: {"result":0,"serialno":N,"total":N} on success,
 * {"result":N,"error":{...}} on failure. Fields are protected so subclasses can read them.
 */
public class Response {

    protected int result;
    protected int serialno;
    protected Error error;
    /**
     * Stays 0 when never set, because nothing here gives it another default.
     */
    protected int total;

    public Response() {
    }

    /**
     * Fills all four common fields at once; the no-argument constructor leaves the ints at 0 and
     * error null.
     */
    public Response(int result, int serialno, Error error, int total) {
        this.result = result;
        this.serialno = serialno;
        this.error = error;
        this.total = total;
    }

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
