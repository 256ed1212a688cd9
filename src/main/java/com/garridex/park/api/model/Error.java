package com.garridex.park.api.model;

/**
 * The "error" object of a failed reply: {"code":N,"message":"..."}. Callers show getMessage()
 * and log toString().
 */
public class Error {

    private int code;
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
