/*
 * Holds one device reading, six values set one by one through setters; `toString` prints all six.
 */
package com.garridex.park.activity.main.sport.model;

/**
 * One reading of a sport device received over BLE; sent in GetActivitydataReportRequest under
 * "activitydata" with the field names as keys.
 */
public class BleSportData {

    /**
     * Has a setter but no getter, so it shows only in `toString` or wherever the object is read by
     * field name.
     */
    private int duration;
    private float speed;
    private float distance;
    private int count;
    private float calorie;
    private int heart_rate;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    @Override
    public String toString() {
        return "BleSportData{" +
                "duration=" + duration +
                ", speed=" + speed +
                ", distance=" + distance +
                ", count=" + count +
                ", calorie=" + calorie +
                ", heart_rate=" + heart_rate +
                '}';
    }
}
