/*
 * Stands alone rather than extending Response and declares its own result, serialno and total
 * strings, a DeviceInfo object and an Error, each mapped by Gson to the JSON key of the same name.
 * Both a no-argument constructor and an all-fields constructor are provided.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDeviceQcodeResponse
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

    @Expose
    @SerializedName("deviceinfo")
    private DeviceInfo deviceinfo = null;

    @Expose
    @SerializedName("error")
    private Error error;

    /**
     * Gson can build the object through this constructor and then fill only the keys present in
     * the JSON; absent keys stay null.
     */
    public GetDeviceQcodeResponse()
    {

    }

    /**
     * Arguments are assigned in the order result, serialno, total, deviceinfo, error, matching the
     * parameter list one to one, with no checks on any value.
     */
    public GetDeviceQcodeResponse(String result, String serialno, String total, DeviceInfo deviceinfo, Error error)
    {
        this.result = result;
        this.serialno = serialno;
        this.total = total;
        this.deviceinfo = deviceinfo;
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

    public DeviceInfo getDeviceinfo()
    {
        return deviceinfo;
    }

    public void setDeviceinfo(DeviceInfo deviceinfo)
    {
        this.deviceinfo = deviceinfo;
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
