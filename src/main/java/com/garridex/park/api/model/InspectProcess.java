/*
 * Holds one inspection-process record as it travels as JSON, with every value kept as a String,
 * including ids, status codes and timestamps. Each field is tied to a snake_case JSON key through
 * @SerializedName and marked with @Expose, so Gson can read and write it by reflection. Code
 * either builds an instance with the full constructor or starts empty and fills it through the
 * setters. Nothing here checks, converts or links the fields, so any rule between them is up to
 * the callers.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InspectProcess {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Key of the inspection this process step belongs to. Through PostInspectRequest, it travels
     * beside a separate inspect_info object, and no code here keeps the two in line.
     */
    @SerializedName("inspect_id")
    @Expose
    private String inspectId;
    @SerializedName("park_id")
    @Expose
    private String parkId;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    /**
     * First of six parallel device status slots, numbered 1 to 6 in the JSON keys. Each slot is
     * set and read alone, and any unset slot stays null.
     */
    @SerializedName("device_status1")
    @Expose
    private String deviceStatus1;
    @SerializedName("device_status2")
    @Expose
    private String deviceStatus2;
    @SerializedName("device_status3")
    @Expose
    private String deviceStatus3;
    @SerializedName("device_status4")
    @Expose
    private String deviceStatus4;
    @SerializedName("device_status5")
    @Expose
    private String deviceStatus5;
    @SerializedName("device_status6")
    @Expose
    private String deviceStatus6;
    /**
     * Key of the linked repair record. Null is allowed and is the default until a setter or the
     * constructor gives a value.
     */
    @SerializedName("repair_id")
    @Expose
    private String repairId;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * Kept apart from the general status field below. The two are read and written independently,
     * and their values are not interpreted here.
     */
    @SerializedName("inspect_status")
    @Expose
    private String inspectStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("creator_id")
    @Expose
    private String creatorId;
    /**
     * Creation and update times are raw strings, so no parsing or format check happens in this
     * class. Whatever text arrives in JSON is stored unchanged.
     */
    @SerializedName("create_time")
    @Expose
    private String createTime;
    @SerializedName("updater_id")
    @Expose
    private String updaterId;
    @SerializedName("update_time")
    @Expose
    private String updateTime;

    /**
     * Empty constructor leaves every field null. Gson uses a no-argument constructor when one
     * exists to create instances while deserializing.
     */
    public InspectProcess(){

    }

    /**
     * Arguments follow field order exactly and are all Strings, so swapping two of them compiles
     * without error. Callers must keep the order id, inspectId, parkId, deviceId, the six status
     * slots, repairId, content, inspectStatus, status, then creator, create time, updater and
     * update time.
     */
    public InspectProcess(String id, String inspectId, String parkId, String deviceId, String deviceStatus1, String deviceStatus2, String deviceStatus3, String deviceStatus4, String deviceStatus5, String deviceStatus6, String repairId, String content, String inspectStatus, String status, String creatorId, String createTime, String updaterId, String updateTime) {
        this.id = id;
        this.inspectId = inspectId;
        this.parkId = parkId;
        this.deviceId = deviceId;
        this.deviceStatus1 = deviceStatus1;
        this.deviceStatus2 = deviceStatus2;
        this.deviceStatus3 = deviceStatus3;
        this.deviceStatus4 = deviceStatus4;
        this.deviceStatus5 = deviceStatus5;
        this.deviceStatus6 = deviceStatus6;
        this.repairId = repairId;
        this.content = content;
        this.inspectStatus = inspectStatus;
        this.status = status;
        this.creatorId = creatorId;
        this.createTime = createTime;
        this.updaterId = updaterId;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceStatus1() {
        return deviceStatus1;
    }

    public void setDeviceStatus1(String deviceStatus1) {
        this.deviceStatus1 = deviceStatus1;
    }

    public String getDeviceStatus2() {
        return deviceStatus2;
    }

    public void setDeviceStatus2(String deviceStatus2) {
        this.deviceStatus2 = deviceStatus2;
    }

    public String getDeviceStatus3() {
        return deviceStatus3;
    }

    public void setDeviceStatus3(String deviceStatus3) {
        this.deviceStatus3 = deviceStatus3;
    }

    public String getDeviceStatus4() {
        return deviceStatus4;
    }

    public void setDeviceStatus4(String deviceStatus4) {
        this.deviceStatus4 = deviceStatus4;
    }

    public String getDeviceStatus5() {
        return deviceStatus5;
    }

    public void setDeviceStatus5(String deviceStatus5) {
        this.deviceStatus5 = deviceStatus5;
    }

    public String getDeviceStatus6() {
        return deviceStatus6;
    }

    public void setDeviceStatus6(String deviceStatus6) {
        this.deviceStatus6 = deviceStatus6;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(String inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
