/*
 * Adds one ParkVenues object, park_venues, to the shared Response fields, with a getter and
 * setter.
 */
package com.garridex.park.api.model;

public class GetParkVenuesResponse extends Response
{
    private ParkVenues park_venues;

    public ParkVenues getPark_venues()
    {
        return park_venues;
    }

    public void setPark_venues(ParkVenues park_venues)
    {
        this.park_venues = park_venues;
    }
}
