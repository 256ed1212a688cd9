/*
 * Describes the paging sent with a list request: a page number, a page size and a flag. The three
 * values go out under the JSON keys no, size and use_has_next. Nothing here checks ranges, so zero
 * or negative values pass through unchanged.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page {

    @SerializedName("no")
    @Expose
    private int no;
    @SerializedName("size")
    @Expose
    private int size;
    /**
     * Passed along as set, and its meaning is left to the receiving side.
     */
    @SerializedName("use_has_next")
    @Expose
    private boolean use_has_next;

    /**
     * Empty constructor leaves no and size at 0 and the flag false.
     */
    public Page(){

    }

    public Page(int no, int size, boolean use_has_next) {
        this.no = no;
        this.size = size;
        this.use_has_next = use_has_next;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isUse_has_next() {
        return use_has_next;
    }

    public void setUse_has_next(boolean use_has_next) {
        this.use_has_next = use_has_next;
    }

    /**
     * Used for logging, and prints all three values.
     */
    @Override
    public String toString() {
        return "Page{" +
                "no=" + no +
                ", size=" + size +
                ", use_has_next=" + use_has_next +
                '}';
    }
}
