/*
 * Groups the four parts of an inspection submission into one JSON body: inspection info, process
 * step, repair info and device info. Each part keeps its own key. A part left null is omitted by
 * Gson unless serializeNulls is enabled.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostInspectRequest {


    /**
     * Carries the header of the inspection. Its content is defined by its own class.
     */
    @SerializedName("inspect_info")
    @Expose
    private InspectInfo inspectInfo;

    @SerializedName("inspect_process")
    @Expose
    private InspectProcess inspectProcess;

    @SerializedName("repair_info")
    @Expose
    private RepairInfo repairInfo;

    @SerializedName("device_info")
    @Expose
    private DeviceInfo deviceInfo;

    public PostInspectRequest() {

    }

    /**
     * Stores the four references as given, without copies, so later changes to those objects also
     * show up in this request.
     */
    public PostInspectRequest(InspectInfo inspectInfo, InspectProcess inspectProcess, RepairInfo repairInfo, DeviceInfo deviceInfo) {
        this.inspectInfo = inspectInfo;
        this.inspectProcess = inspectProcess;
        this.repairInfo = repairInfo;
        this.deviceInfo = deviceInfo;
    }

    public InspectInfo getInspectInfo() {
        return inspectInfo;
    }

    public void setInspectInfo(InspectInfo inspectInfo) {
        this.inspectInfo = inspectInfo;
    }

    public InspectProcess getInspectProcess() {
        return inspectProcess;
    }

    public void setInspectProcess(InspectProcess inspectProcess) {
        this.inspectProcess = inspectProcess;
    }

    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(RepairInfo repairInfo) {
        this.repairInfo = repairInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
