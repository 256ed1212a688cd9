/*
 * Request body carrying one int park id, which Gson writes under the JSON key park_id.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDeviceListRequest
{
    @Expose
    @SerializedName("park_id")
    private int park_id;

    public int getPark_id()
    {
        return park_id;
    }

    public void setPark_id(int park_id)
    {
        this.park_id = park_id;
    }
}
