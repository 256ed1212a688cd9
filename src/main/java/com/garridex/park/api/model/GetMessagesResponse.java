/*
 * Adds a list of MessagesInfo entries to the shared Response fields.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMessagesResponse extends Response
{
    /**
     * Gson maps this list to the JSON key notice; a missing key leaves it null.
     */
    @Expose
    @SerializedName("notice")
    private List<MessagesInfo> notice;

    public List<MessagesInfo> getNotice()
    {
        return notice;
    }

    public void setNotice(List<MessagesInfo> notice)
    {
        this.notice = notice;
    }
}
