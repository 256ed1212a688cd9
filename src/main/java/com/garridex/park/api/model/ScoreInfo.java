/*
 * Holds five int totals, namely days, heats, exercises, distances and steps, with plain accessors.
 * Values are stored as given.
 */
package com.garridex.park.api.model;

public class ScoreInfo {

    /**
     * Int fields default to 0, so a total that was never set reads as zero.
     */
    private int days;
    private int heats;
    private int exercises;
    private int distances;
    private int steps;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getHeats() {
        return heats;
    }

    public void setHeats(int heats) {
        this.heats = heats;
    }

    public int getExercises() {
        return exercises;
    }

    public void setExercises(int exercises) {
        this.exercises = exercises;
    }

    public int getDistances() {
        return distances;
    }

    public void setDistances(int distances) {
        this.distances = distances;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
