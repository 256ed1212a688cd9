/*
 * Serializable user profile that carries identity, login, session and activity values in one
 * object. Six JSON keys are mapped by @SerializedName to camelCase fields: user_id, corp_id,
 * open_id and the three_ trio. The other fields keep their snake_case or plain names. Most fields
 * have both a getter and a setter, but access_token, expire_time, days, length, heat, step_rank
 * and heat_rank can only be read, while threeExpireTime and photo_id can only be written.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Here userId is a String, while the request types in this package send user_id as an int, so
     * moving the value between them needs a conversion.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    private String username;
    @SerializedName("corp_id")
    @Expose
    private String corpId;
    private String hosname;
    private int type;
    private String mobile;
    private String corpstr;
    private String appurl;
    /**
     * The login_id and login_pwd fields are plain strings with both a getter and a setter, so this
     * object can hold login details as well as profile data.
     */
    private String login_id;
    private String login_pwd;
    /**
     * Neither access_token nor expire_time has a setter, and nothing in the class assigns them, so
     * they keep what the incoming data supplied; expire_time is text, not a parsed time.
     */
    private String access_token;
    private String expire_time;
    /**
     * The three_ keys map to threeToken, threeUrl and threeExpireTime; the token and url can be
     * read and written, while threeExpireTime has only a setter.
     */
    @SerializedName("three_token")
    @Expose
    private String threeToken;
    @SerializedName("three_url")
    @Expose
    private String threeUrl;
    @SerializedName("three_expire_time")
    @Expose
    private String threeExpireTime;
    @SerializedName("open_id")
    @Expose
    private String openId;
    /**
     * The nickname is held apart from username, and each has its own getter and setter.
     */
    private String nickname;
    /**
     * The gender and age fields are ints that read 0 when the data never set them.
     */
    private int gender;
    private int age;
    /**
     * Height and weight are strings, not numbers, so they must be parsed before any arithmetic.
     */
    private String height;
    private String weight;
    private String portrait_url;
    /**
     * Here photo_id is write-only; portrait_url above is the readable image field.
     */
    private String photo_id;
    /**
     * The qcode field is a string with both a getter and a setter, and notice is an int with the
     * same access.
     */
    private String qcode;
    private int notice;
    /**
     * Only getters exist for days, length, heat, step_rank and heat_rank; heat is the one double
     * among them and the others are ints.
     */
    private int days;
    private int length;
    private double heat;
    private int step_rank;
    private int heat_rank;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getHosname() {
        return hosname;
    }

    public void setHosname(String hosname) {
        this.hosname = hosname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCorpstr() {
        return corpstr;
    }

    public void setCorpstr(String corpstr) {
        this.corpstr = corpstr;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getThreeToken() {
        return threeToken;
    }

    public void setThreeToken(String threeToken) {
        this.threeToken = threeToken;
    }

    public String getThreeUrl() {
        return threeUrl;
    }

    public void setThreeUrl(String threeUrl) {
        this.threeUrl = threeUrl;
    }

    public void setThreeExpireTime(String threeExpireTime) {
        this.threeExpireTime = threeExpireTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getDays() {
        return days;
    }

    public int getLength() {
        return length;
    }

    public double getHeat() {
        return heat;
    }

    public int getStep_rank() {
        return step_rank;
    }

    public int getHeat_rank() {
        return heat_rank;
    }
}
