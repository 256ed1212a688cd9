/*
 * Serializable repair record in which @SerializedName links snake_case JSON keys to camelCase
 * fields, for example process_status to processStatus. Every field is a String, ids included, so
 * numeric ids arrive and leave as text. Access is split by field: id, parkName and deviceName have
 * only getters, reporterName, reporterTel, content, image and processStatus have both, and the
 * rest have only setters. Values held in those setter-only fields can be written for sending but
 * not read back through this class.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RepairInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class assigns the id, so it keeps whatever the incoming data put there.
     */
    private String id;
    /**
     * Read from corp_id, with only a setter; the same holds for parkId and deviceId below.
     */
    @SerializedName("corp_id")
    @Expose
    private String corpId;
    @SerializedName("park_id")
    @Expose
    private String parkId;
    @SerializedName("park_name")
    @Expose
    private String parkName;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("device_name")
    @Expose
    private String deviceName;
    /**
     * The origin and inspectId fields are write-only; no getter exposes them.
     */
    private String origin;
    @SerializedName("inspect_id")
    @Expose
    private String inspectId;
    /**
     * The reporter id can only be set, while the reporter name and tel below have both a getter
     * and a setter.
     */
    @SerializedName("reporter_id")
    @Expose
    private String reporterId;
    @SerializedName("reporter_name")
    @Expose
    private String reporterName;
    @SerializedName("reporter_tel")
    @Expose
    private String reporterTel;
    /**
     * The type field is write-only, while content and image below can be read and written.
     */
    private String type;
    private String content;
    private String image;
    /**
     * The status is kept as text, not as an int, and is the one tracking field here with both a
     * getter and a setter.
     */
    @SerializedName("process_status")
    @Expose
    private String processStatus;
    /**
     * Creator, create time, updater and update time are all write-only strings, and the times are
     * not parsed into dates.
     */
    @SerializedName("creator_id")
    @Expose
    private String creatorId;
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
     * The repair_content and repair_image pair is write-only and held apart from content and image
     * above.
     */
    @SerializedName("repair_content")
    @Expose
    private String repairContent;
    @SerializedName("repair_image")
    @Expose
    private String repairImage;

    public String getId() {
        return id;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterTel() {
        return reporterTel;
    }

    public void setReporterTel(String reporterTel) {
        this.reporterTel = reporterTel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setRepairContent(String repairContent) {
        this.repairContent = repairContent;
    }

    public void setRepairImage(String repairImage) {
        this.repairImage = repairImage;
    }
}
