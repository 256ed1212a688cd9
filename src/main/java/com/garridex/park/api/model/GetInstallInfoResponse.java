/*
 * Reply adding one DataInfos object, data, that holds the data2 and data3 lists.
 */
package com.garridex.park.api.model;

public class GetInstallInfoResponse extends Response {

    private DataInfos data;

    public DataInfos getData() {
        return data;
    }
}
