/*
 * Reply adding to Response an access token string, read from the key access_token, and an int
 * type.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAccessTokenResponse extends Response {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    private int type;

    public String getAccessToken() {
        return accessToken;
    }

    public int getType() {
        return type;
    }
}
