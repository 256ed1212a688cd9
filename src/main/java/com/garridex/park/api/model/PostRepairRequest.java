/*
 * Joins one repair record and one repair process step into a single submission body. Both parts
 * are stored by reference.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostRepairRequest {
    /** 维修单信息*/

    @SerializedName("repair_info")
    @Expose
    private RepairInfo repairInfo;

    /** 维修过程*/
    @SerializedName("repair_process")
    @Expose
    private RepairProcess repairProcess;

    /**
     * Empty form leaves both parts null for setters to fill.
     */
    public PostRepairRequest() {
    }

    /**
     * Stores both arguments as given. Either may be null.
     */
    public PostRepairRequest(RepairInfo repairInfo, RepairProcess repairProcess) {
        this.repairInfo = repairInfo;
        this.repairProcess = repairProcess;
    }

    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(RepairInfo repairInfo) {
        this.repairInfo = repairInfo;
    }

    public RepairProcess getRepairProcess() {
        return repairProcess;
    }

    public void setRepairProcess(RepairProcess repairProcess) {
        this.repairProcess = repairProcess;
    }
}
