/*
 * Extends the shared Response type with a list of CpntType entries, held in element_types and read
 * or replaced through its getter and setter.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetCpntTypeResponse extends Response
{
    private List<CpntType> element_types;

    public List<CpntType> getElement_types()
    {
        return element_types;
    }

    public void setElement_types(List<CpntType> element_types)
    {
        this.element_types = element_types;
    }
}
