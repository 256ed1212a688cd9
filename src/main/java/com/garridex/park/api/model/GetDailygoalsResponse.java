/*
 * Adds a goal value and a sport_step value to the shared Response fields.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDailygoalsResponse extends Response
{
    private int goal;

    /**
     * The JSON key is sport_time, not sport_step, so {"sport_time": 30} fills this field with 30
     * under Gson.
     */
    @Expose
    @SerializedName("sport_time")
    private int sport_step;

    public int getGoal()
    {
        return goal;
    }

    public void setGoal(int goal)
    {
        this.goal = goal;
    }

    public int getSport_step()
    {
        return sport_step;
    }

    public void setSport_step(int sport_step)
    {
        this.sport_step = sport_step;
    }
}
