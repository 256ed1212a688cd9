/*
 * Request body with two string ids, which Gson sends under the keys reporter_id and engineer_id.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRepairRequest
{
    @Expose
    @SerializedName("reporter_id")
    private String reporterId;
    @Expose
    @SerializedName("engineer_id")
    private String engineerId;

    public GetRepairRequest()
    {
    }

    /**
     * Parameters come engineer first and reporter second, the reverse of the field order, so new
     * GetRepairRequest("7", "3") sets engineerId to "7" and reporterId to "3".
     */
    public GetRepairRequest(String engineerId, String reporterId)
    {
        this.engineerId = engineerId;
        this.reporterId = reporterId;
    }

    public String getEngineerId()
    {
        return engineerId;
    }

    public void setEngineerId(String engineerId)
    {
        this.engineerId = engineerId;
    }

    public String getReporterId()
    {
        return reporterId;
    }

    public void setReporterId(String reporterId)
    {
        this.reporterId = reporterId;
    }
}
