package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body naming one inspection and its park, both as strings that Gson sends under the JSON
 * keys inspect_id and park_id.
 */
public class GetInspectInfoRequest
{
    @Expose
    @SerializedName("inspect_id")
    private String inspectId;
    @Expose
    @SerializedName("park_id")
    private String parkId;

    public GetInspectInfoRequest()
    {

    }

    /**
     * Parameter order is inspectId then parkId, so new GetInspectInfoRequest("12", "4") sets
     * inspectId to "12" and parkId to "4".
     */
    public GetInspectInfoRequest(String inspectId, String parkId)
    {
        this.inspectId = inspectId;
        this.parkId = parkId;
    }

    public String getInspectId()
    {
        return inspectId;
    }

    public void setInspectId(String inspectId)
    {
        this.inspectId = inspectId;
    }

    public String getParkId()
    {
        return parkId;
    }

    public void setParkId(String parkId)
    {
        this.parkId = parkId;
    }

}
