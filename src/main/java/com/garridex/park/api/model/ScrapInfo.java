/*
 * Holds one scrap record: numeric ids, text content, an image reference, a creator and creation
 * time, plus processing status, reporter, park, type, origin and inspection fields. Gson binds the
 * annotated fields to snake_case JSON keys through @SerializedName. The unannotated fields use
 * their own field names as keys. An instance is built either empty, through the no-argument
 * constructor and then the setters, or in one step through one of two all-field constructors.
 * Those two constructors differ only in whether key_id arrives as long or Long. toString prints
 * every field for logging.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScrapInfo {
    private static final long serialVersionUID = 42L;
    private  Long key_id;
    /**
     * A JSON object without an id, device_id, corp_id or creator_id key leaves that int at 0, so a
     * stored 0 cannot be told apart from an absent value.
     */
    private int id;
    private int device_id;
    private int corp_id;
    private String content;
    private String image;
    private int creator_id;
    /**
     * create_time is kept as the raw string it was given; no parsing or format check happens in
     * this class.
     */
    private String create_time;

    @Expose()
    @SerializedName("process_status")
    private String processStatus;
    @Expose()
    @SerializedName("reporter_id")
    private String reporterId;

    @Expose()
    @SerializedName("reporter_name")
    private String reporterName;

    @Expose()
    @SerializedName("park_id")
    private String parkId;

    @Expose()
    @SerializedName("type")
    private String type;

    @Expose()
    @SerializedName("origin")
    private String origin;

    @Expose()
    @SerializedName("inspect_id")
    private String inspectId;

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getReporterId() {
        return reporterId;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Leaves every String and key_id null and every int 0, for filling through setters or by Gson
     * field by field.
     */
    public  ScrapInfo()
    {}

    public int getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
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

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public Long getKey_id() {
        return key_id;
    }

    public void setKey_id(Long key_id) {
        this.key_id = key_id;
    }
    /**
     * Takes key_id as a primitive long and boxes it into the Long field, so this overload never
     * stores a null key. A literal such as 5L resolves here in the first phase of overload
     * resolution, before boxing is considered. Eleven String parameters sit side by side, so
     * swapping two of them still compiles.
     */
    public ScrapInfo(long key_id,int id, int device_id,int corp_id, String content, String image, int creator_id,
                        String create_time , String processStatus,String reporterId, String reporterName,
                        String parkId, String type, String origin, String inspectId)
    {
        this.key_id = key_id;
        this.id = id;
        this.device_id=device_id;
        this.corp_id= corp_id;
        this.content= content;
        this.image= image;
        this.creator_id = creator_id;
        this.create_time = create_time;
        this.processStatus = processStatus;
        this.reporterId = reporterId;
        this.reporterName = reporterName;
        this.parkId = parkId;
        this.type = type;
        this.origin = origin;
        this.inspectId = inspectId;
    }

    /**
     * Makes the same assignments as the long overload but accepts a Long, so key_id may be null. A
     * null literal can only resolve here, since null cannot convert to long, and a Long variable
     * also lands here without unboxing.
     */
    public ScrapInfo(Long key_id,int id, int device_id, int corp_id,
                        String content, String image, int creator_id,
                        String create_time ,String processStatus,
                        String reporterId, String reporterName,
                        String parkId, String type, String origin, String inspectId)
    {
        this.key_id = key_id;
        this.id = id;
        this.device_id=device_id;
        this.corp_id= corp_id;
        this.content= content;
        this.image= image;
        this.creator_id = creator_id;
        this.create_time = create_time;
        this.processStatus = processStatus;
        this.reporterId = reporterId;
        this.reporterName = reporterName;
        this.parkId = parkId;
        this.type = type;
        this.origin = origin;
        this.inspectId = inspectId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null content prints
        // as content='null' while a null key_id prints as key_id=null.
        return "ScrapInfo{" +
                "key_id=" + key_id +
                ", id=" + id +
                ", device_id=" + device_id +
                ", corp_id=" + corp_id +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", creator_id=" + creator_id +
                ", create_time='" + create_time + '\'' +
                ", processStatus='" + processStatus + '\'' +
                ", reporterId='" + reporterId + '\'' +
                ", reporterName='" + reporterName + '\'' +
                ", parkId='" + parkId + '\'' +
                ", type='" + type + '\'' +
                ", origin='" + origin + '\'' +
                ", inspectId='" + inspectId + '\'' +
                '}';
    }
}
