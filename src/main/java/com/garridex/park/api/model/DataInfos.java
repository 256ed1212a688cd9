/*
 * Pairs the two lists behind GetInstallInfoResponse's data: DataInfo2 entries as data2 and
 * DataInfo3 entries as data3.
 */
package com.garridex.park.api.model;

import java.util.List;

public class DataInfos {

    private List<DataInfo2> data2;
    private List<DataInfo3> data3;

    public List<DataInfo2> getData2() {
        return data2;
    }

    public List<DataInfo3> getData3() {
        return data3;
    }
}
