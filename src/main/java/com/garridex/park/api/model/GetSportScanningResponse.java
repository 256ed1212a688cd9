/*
 * Adds to the shared Response fields an int sport_id and four double values named rate, calorie,
 * speed and kilo, each with a plain getter and setter.
 */
package com.garridex.park.api.model;

public class GetSportScanningResponse extends Response
{
    /**
     * The doubles below default to 0.0 and the id to 0, so an unset value cannot be told apart
     * from a real zero.
     */
    private int sport_id;

    private double rate;

    private double calorie;

    private double speed;

    private double kilo;

    public int getSport_id()
    {
        return sport_id;
    }

    public void setSport_id(int sport_id)
    {
        this.sport_id = sport_id;
    }

    public double getRate()
    {
        return rate;
    }

    public void setRate(double rate)
    {
        this.rate = rate;
    }

    public double getCalorie()
    {
        return calorie;
    }

    public void setCalorie(double calorie)
    {
        this.calorie = calorie;
    }

    public double getSpeed()
    {
        return speed;
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }

    public double getKilo()
    {
        return kilo;
    }

    public void setKilo(double kilo)
    {
        this.kilo = kilo;
    }
}
