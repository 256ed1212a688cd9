/*
 * One attribute of a component: string attr_id, name and type, its AttrInfo options and a set of
 * check ids; only the two collections can be replaced, through their setters.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class CpntAttrBind implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attr_id;
    private String attr_name;
    private String attr_type;
    private List<AttrInfo> attr;
    /**
     * A Set, so duplicates in the JSON array collapse: [3, 3, 5] becomes {3, 5}; Gson fills a Set
     * field with a LinkedHashSet, which keeps first-seen order.
     */
    @SerializedName("check_ids")
    @Expose
    private Set<Integer> checkIds;

    public String getAttr_id() {
        return attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public String getAttr_type() {
        return attr_type;
    }

    public List<AttrInfo> getAttr() {
        return attr;
    }

    public void setAttr(List<AttrInfo> attr) {
        this.attr = attr;
    }

    public Set<Integer> getCheckIds() {
        return checkIds;
    }

    public void setCheckIds(Set<Integer> checkIds) {
        this.checkIds = checkIds;
    }
}
