/*
 * Stands alone rather than extending Response and declares its own int result and serialno, an
 * Error, one ParkInfo under park_devices, an int total and an int has_next, all mapped by Gson
 * through their annotated keys. Each method is a plain getter or setter for one of these fields.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetParkDevicesResponse
{
    /**
     * result and serialno are ints here, while GetInspectListResponse and GetInstallResponse hold
     * the same keys as strings, so a non-numeric JSON value cannot be parsed into this field.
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

    @Expose
    @SerializedName("park_devices")
    private ParkInfo park_devices;

    @Expose
    @SerializedName("total")
    private int total;

    /**
     * Held as an int rather than a boolean, so it keeps whatever number the server sends and is 0
     * when the key is absent.
     */
    @Expose
    @SerializedName("has_next")
    private int has_next;

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public int getSerialno()
    {
        return serialno;
    }

    public void setSerialno(int serialno)
    {
        this.serialno = serialno;
    }

    public Error getError()
    {
        return error;
    }

    public void setError(Error error)
    {
        this.error = error;
    }

    public ParkInfo getPark_devices()
    {
        return park_devices;
    }

    public void setPark_devices(ParkInfo park_devices)
    {
        this.park_devices = park_devices;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public int getHas_next()
    {
        return has_next;
    }

    public void setHas_next(int has_next)
    {
        this.has_next = has_next;
    }
}
