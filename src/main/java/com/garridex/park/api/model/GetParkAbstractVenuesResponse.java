/*
 * Adds a list of ParkInfo entries, parks, to the shared Response fields, with a getter and setter.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetParkAbstractVenuesResponse extends Response
{
    private List<ParkInfo> parks;

    public List<ParkInfo> getParks()
    {
        return parks;
    }

    public void setParks(List<ParkInfo> parks)
    {
        this.parks = parks;
    }
}
