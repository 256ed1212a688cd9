/*
 * Request body with one string, inspecterId, which Gson writes under the key inspecter_id.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetInspectListRequest
{
    @Expose
    @SerializedName("inspecter_id")
    private String inspecterId;

    /**
     * The empty constructor leaves inspecterId null until setInspecterId is called; the other
     * constructor sets it directly.
     */
    public GetInspectListRequest()
    {

    }

    public GetInspectListRequest(String inspecterId)
    {
        this.inspecterId = inspecterId;
    }

    public String getInspecterId()
    {
        return inspecterId;
    }

    public void setInspecterId(String inspecterId)
    {
        this.inspecterId = inspecterId;
    }

}
