package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body with an int type and a corpId sent under the key corp_id, the same key GetParkFindRequest
 * writes from its corp_id field.
 */
public class GetInstallInfoRequest {

    private int type;
    @SerializedName("corp_id")
    @Expose
    private String corpId;

    public void setType(int type) {
        this.type = type;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }
}
