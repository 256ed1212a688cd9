/*
 * Java-serializable model of one venue record. It holds ids for component type, sub-type,
 * organization and park, an image and memo, a list of attributes, a status, creator and
 * timestamps, and further fields imagePath, checkVenueType, count and attr. Several fields are
 * declared between accessors, but Java treats them the same as those at the top. An instance comes
 * either from the empty constructor plus setters or from the seventeen-argument constructor.
 * toString renders it for logs.
 */
package com.garridex.park.api.model;

import java.io.Serializable;
import java.util.List;

public class VenueInfo implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Keeping it at 42L lets previously written
     * instances be read back after compatible field changes, while changing it makes reading them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 42L;
    /**
     * A nullable Long, unlike the int fields, which default to 0 when never set.
     */
    private Long key_id;
    private int id;//场室id
    private int cpnt_type;//游乐设施id
    private int cpnt_m_type;//游乐设施二级类型id
    private int corp_id;//所属组织id
    private int park_id;//所属场室id
    private String image;//场室logo
    private String memo;//场室备注
    /**
     * Serializing a VenueInfo also serializes this list and cpntMType, so the list implementation,
     * each CpntAttrs and CpntMType must be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private List<CpntAttrs> cpnt_attrs;//场室属性
    private int status;//场室状态
    private int creator_id;//创建者id
    private String create_time;//创建时间
    private CpntMType cpntMType;//游乐设施类型
    /**
     * A second list of the same element type, independent of cpnt_attrs: the all-args constructor
     * fills only cpnt_attrs, so attr stays null until setAttr is called.
     */
    private List<CpntAttrs> attr;

    public Long getKey_id() {
        return key_id;
    }

    public void setKey_id(Long key_id) {
        this.key_id = key_id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Separate from image; nothing in this class derives one from the other, so each must be set
     * on its own.
     */
    private String imagePath;

    public int getCheckVenueType() {
        return checkVenueType;
    }

    public void setCheckVenueType(int checkVenueType) {
        this.checkVenueType = checkVenueType;
    }

    private int checkVenueType;

    public CpntMType getCpntMType() {
        return cpntMType;
    }

    public void setCpntMType(CpntMType cpntMType) {
        this.cpntMType = cpntMType;
    }

    /**
     * Leaves all references null and all ints 0, for filling through setters.
     */
    public VenueInfo( )
    {}

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    private String update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    public int getCpnt_type() {
        return cpnt_type;
    }

    public void setCpnt_type(int cpnt_type) {
        this.cpnt_type = cpnt_type;
    }

    public int getCpnt_m_type() {
        return cpnt_m_type;
    }

    public void setCpnt_m_type(int cpnt_m_type) {
        this.cpnt_m_type = cpnt_m_type;
    }

    public int getPark_id() {
        return park_id;
    }

    public void setPark_id(int park_id) {
        this.park_id = park_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public List<CpntAttrs> getCpnt_attrs() {
        return cpnt_attrs;
    }

    public void setCpnt_attrs(List<CpntAttrs> cpnt_attrs) {
        this.cpnt_attrs = cpnt_attrs;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    public List<CpntAttrs> getAttr() {
        return attr;
    }

    public void setAttr(List<CpntAttrs> attr) {
        this.attr = attr;
    }

    /**
     * Stores the given list and cpntMType references as they are, without copying, so later
     * changes the caller makes to that list show through this object. Many adjacent parameters
     * share a type, so a swapped pair such as corp_id and park_id still compiles.
     */
    public VenueInfo(Long key_id,int id, int cpnt_type, int cpnt_m_type, int corp_id, int park_id,
                     String image, String memo, List<CpntAttrs> cpnt_attrs, int status, int creator_id,
                     String create_time, CpntMType cpntMType, int checkVenueType, int count, String imagePath,
                     String update_time)
    {
        this.key_id = key_id;
        this.id = id;
        this.cpnt_type = cpnt_type;
        this.cpnt_m_type = cpnt_m_type;
        this.corp_id = corp_id;
        this.park_id = park_id;
        this.image = image;
        this.memo = memo;
        this.cpnt_attrs = cpnt_attrs;
        this.status = status;
        this.creator_id = creator_id;
        this.create_time = create_time;
        this.cpntMType = cpntMType;
        this.checkVenueType = checkVenueType;
        this.count = count;
        this.imagePath = imagePath;
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // cpnt_attrs prints through List.toString, which calls toString on each CpntAttrs. String
        // fields are single-quoted, so a null memo shows as memo='null'.
        return "VenueInfo{" +
                "key_id=" + key_id +
                "id=" + id +
                ", cpnt_type=" + cpnt_type +
                ", cpnt_m_type=" + cpnt_m_type +
                ", corp_id=" + corp_id +
                ", park_id=" + park_id +
                ", image='" + image + '\'' +
                ", memo='" + memo + '\'' +
                ", cpnt_attrs=" + cpnt_attrs +
                ", status=" + status +
                ", creator_id=" + creator_id +
                ", create_time='" + create_time + '\'' +
                ", cpntMType=" + cpntMType +
                ", checkVenueType=" + checkVenueType +
                ", count=" + count +
                ", update_time='" + update_time + '\'' +
                '}';
    }
}
