/*
 * Stands alone rather than extending Response and declares its own result, serialno and total
 * strings, a list of InspectInfo entries under the key inspect, and an Error, each mapped by Gson
 * through the key in its annotation. Values come either from the all-fields constructor or from
 * setters called after the no-argument one.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInspectListResponse
{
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
     * Starts null and stays null when the JSON has no inspect key, so callers reading getInspect
     * must allow for null as well as for an empty list.
     */
    @Expose
    @SerializedName("inspect")
    private List<InspectInfo> inspect = null;

    @Expose
    @SerializedName("error")
    private Error error;

    public GetInspectListResponse()
    {

    }

    /**
     * Parameters run result, serialno, total, inspect, error and are stored as given, keeping the
     * caller's list reference.
     */
    public GetInspectListResponse(String result, String serialno, String total, List<InspectInfo> inspect, Error error)
    {
        this.result = result;
        this.serialno = serialno;
        this.total = total;
        this.inspect = inspect;
        this.error = error;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getSerialno()
    {
        return serialno;
    }

    public void setSerialno(String serialno)
    {
        this.serialno = serialno;
    }

    public String getTotal()
    {
        return total;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    public List<InspectInfo> getInspect()
    {
        return inspect;
    }

    public void setInspect(List<InspectInfo> inspect)
    {
        this.inspect = inspect;
    }

    public Error getError()
    {
        return error;
    }

    public void setError(Error error)
    {
        this.error = error;
    }
}
