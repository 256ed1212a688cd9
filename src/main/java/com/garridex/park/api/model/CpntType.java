/*
 * Top of the CpntType, CpntMType, CpntAttrBind, AttrInfo nesting; unlike the lower levels it is
 * not Serializable.
 */
package com.garridex.park.api.model;

import java.util.List;

public class CpntType {

    private int cpnt_type;
    private List<CpntMType> cpnt_m_types;

    public int getCpnt_type() {
        return cpnt_type;
    }

    public List<CpntMType> getCpnt_m_types() {
        return cpnt_m_types;
    }
}
