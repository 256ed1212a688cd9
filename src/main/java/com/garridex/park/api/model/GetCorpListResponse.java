package com.garridex.park.api.model;

import java.util.List;

/**
 * Not a Response subclass: result comes as text, as in GetInstallResponse.
 */
public class GetCorpListResponse {

    private String result;
    private Error error;
    private List<CorpInfo> data;

    public String getResult() {
        return result;
    }

    public List<CorpInfo> getData() {
        return data;
    }

    public Error getError() {
        return error;
    }
}
