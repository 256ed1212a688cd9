/*
 * Second level of the nesting CpntType, CpntMType, CpntAttrBind, AttrInfo, holding a type code, a
 * name and the attribute bindings under it.
 */
package com.garridex.park.api.model;

import java.io.Serializable;
import java.util.List;

public class CpntMType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cpnt_m_type;
    private String cpnt_m_name;
    private List<CpntAttrBind> cpnt_attrs;

    public String getCpnt_m_type() {
        return cpnt_m_type;
    }

    public String getCpnt_m_name() {
        return cpnt_m_name;
    }

    public List<CpntAttrBind> getCpnt_attrs() {
        return cpnt_attrs;
    }
}
