/*
 * Holds one walk or run session, both as the body sent to the server and as the app's running
 * state while the session is tracked. The upload values cover user, times, duration, steps,
 * distance, type, cover and image. The extra fields hold the tracking status, list index, commit
 * flag and step counters, and also a local image path. All of these are plain values, and any
 * arithmetic between the counters happens in the callers. There are no serialization annotations,
 * so a reflective serializer would include every non-transient field.
 */
package com.garridex.park.api.model;

import java.util.ArrayList;
import java.util.List;

public class PostUserWalkrunRequest {

    /** 用户ID*/
    private int user_id;

    /** 开始时间*/
    private String start;

    /** 结束时间*/
    private String end;

    /** 运动时长*/
    private int duration;

    /** 步数*/
    private int step;

    /** 公里*/
    private double kilo;

    /** 步行类型*/
    private int type2;

    /** 封面*/
    private int cover;

    /**
     * Stays null until setImage runs. The other object fields start null too, except walk and
     * localImagePath.
     */
    private ImageInfo image;

    /** 步行信息*/
    private List<Walkrun> walk= new ArrayList<>();

    /** 当前运动状态*/
    private int sportStatus = 0;

    /** 列表索引*/
    private int sportIndex = 0;

    /** 提交状态*/
    private int sportcommit = 0;

    /** 开始计步时的步数*/
    private int lastStep = 0;

    /** 累计步数*/
    private int sumStep = 0;

    /** 本地图片地址*/
    private String localImagePath="";

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getKilo() {
        return kilo;
    }

    public void setKilo(double kilo) {
        this.kilo = kilo;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    /**
     * Returns the live list, initially empty, not a copy, so callers can append entries to it
     * directly.
     */
    public List<Walkrun> getWalk() {
        return walk;
    }

    /**
     * Replaces the list outright, and a null argument leaves walk null for later getWalk callers.
     */
    public void setWalk(List<Walkrun> walk) {
        this.walk = walk;
    }


    public int getSportStatus() {
        return sportStatus;
    }

    /**
     * Tracking state starts at 0. Its other values are set by callers and are not checked here.
     */
    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public int getSportIndex() {
        return sportIndex;
    }

    public void setSportIndex(int sportIndex) {
        this.sportIndex = sportIndex;
    }

    public int getSportcommit() {
        return sportcommit;
    }

    public void setSportcommit(int sportcommit) {
        this.sportcommit = sportcommit;
    }

    public int getLastStep() {
        return lastStep;
    }

    /**
     * Step count taken when counting started. It only stores the value, and step totals are worked
     * out elsewhere.
     */
    public void setLastStep(int lastStep) {
        this.lastStep = lastStep;
    }

    public int getSumStep() {
        return sumStep;
    }

    /**
     * Running total of steps, starting at 0. It is kept separate from the step field above, and
     * neither updates the other.
     */
    public void setSumStep(int sumStep) {
        this.sumStep = sumStep;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    /**
     * Starts as an empty string rather than null, so callers can read it without a null check.
     */
    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /**
     * Lists every field, including the walk list through the toString of each element.
     */
    @Override
    public String toString() {
        return "PostUserWalkrunRequest{" +
                "user_id=" + user_id +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", duration=" + duration +
                ", step=" + step +
                ", kilo=" + kilo +
                ", type2=" + type2 +
                ", cover=" + cover +
                ", image=" + image +
                ", walk=" + walk +
                ", sportStatus=" + sportStatus +
                ", sportIndex=" + sportIndex +
                ", sportcommit=" + sportcommit +
                ", lastStep=" + lastStep +
                ", sumStep=" + sumStep +
                ", localImagePath=" + localImagePath +
                '}';
    }
}
