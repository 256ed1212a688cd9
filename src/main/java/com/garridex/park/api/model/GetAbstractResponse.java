/*
 * Reply whose abstract_info key is read into a list of AbstractTypes from the main activity model
 * package; the list is null if the key is absent.
 */
package com.garridex.park.api.model;

import com.garridex.park.activity.main.model.AbstractTypes;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAbstractResponse extends Response {

    @SerializedName("abstract_info")
    @Expose
    private List<AbstractTypes> abstractInfo;

    public List<AbstractTypes> getAbstractInfo() {
        return abstractInfo;
    }
}
