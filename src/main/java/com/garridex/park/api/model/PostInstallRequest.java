/*
 * Sends one install record together with a list of devices as a single JSON body. Both fields
 * start null, and the list is stored by reference.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostInstallRequest {
    /*安装单信息*/
    @SerializedName("install_info")
    @Expose
    private InstallInfo installInfo = null;
    /*设备信息*/
    @SerializedName("device_info")
    @Expose
    private List<DeviceInfo> deviceInfo = null;

    /**
     * Empty form leaves both parts null. Gson then omits them unless serializeNulls is on.
     */
    public PostInstallRequest() {
    }

    /**
     * Keeps the caller's list itself, so adding devices to it later changes this request.
     */
    public PostInstallRequest(InstallInfo installInfo, List<DeviceInfo> deviceInfo) {
        this.installInfo = installInfo;
        this.deviceInfo = deviceInfo;
    }

    public InstallInfo getInstallInfo() {
        return installInfo;
    }

    public void setInstallInfo(InstallInfo installInfo) {
        this.installInfo = installInfo;
    }

    /**
     * Returns the live list, or null if none was set.
     */
    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(List<DeviceInfo> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
