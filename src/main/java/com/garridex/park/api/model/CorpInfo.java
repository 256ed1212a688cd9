/*
 * A company entry of corpId, pid and name, with the JSON key corp_id mapped onto corpId; only the
 * name can change after creation.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorpInfo {

    @SerializedName("corp_id")
    @Expose
    private String corpId;
    private String pid;
    private String name;

    /**
     * With no no-arg constructor declared, Gson builds instances without running this one.
     */
    public CorpInfo(String corpId, String pid, String name) {
        this.corpId = corpId;
        this.pid = pid;
        this.name = name;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
