/*
 * Reply adding a list of History entries, data, to Response.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetStatisticalFormsResponse extends Response {

    private List<History> data;

    public List<History> getData() {
        return data;
    }
}
