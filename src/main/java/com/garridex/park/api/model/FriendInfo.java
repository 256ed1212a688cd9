/*
 * A friend with id, name, portrait URL and fri_status; every field can be set, so callers may
 * build or edit entries locally.
 */
package com.garridex.park.api.model;

import java.io.Serializable;

public class FriendInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String portrait_url;
    /**
     * fri_status can be written but has no getter, so it is only read back through serialization.
     */
    private int fri_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public void setFri_status(int fri_status) {
        this.fri_status = fri_status;
    }
}
