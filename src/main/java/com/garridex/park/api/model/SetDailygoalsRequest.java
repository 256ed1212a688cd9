/*
 * Request body carrying a user_id and an int goal, both set only through setters.
 */
package com.garridex.park.api.model;

public class SetDailygoalsRequest {

    private int user_id;
    private int goal;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }
}
