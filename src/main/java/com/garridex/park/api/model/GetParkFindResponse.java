/*
 * Adds a list of ParkInfo entries to the shared Response fields.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetParkFindResponse extends Response
{
    /**
     * Gson reads this list from the JSON key park, while GetParkAbstractVenuesResponse keeps its
     * ParkInfo list in a field named parks.
     */
    @Expose
    @SerializedName("park")
    private List<ParkInfo> park;

    public List<ParkInfo> getPark()
    {
        return park;
    }

    public void setPark(List<ParkInfo> park)
    {
        this.park = park;
    }
}
