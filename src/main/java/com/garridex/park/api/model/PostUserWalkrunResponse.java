/*
 * Adds a sport id and a type to the shared Response fields for the reply to a walk or run upload.
 * Missing values stay 0.
 */
package com.garridex.park.api.model;

public class PostUserWalkrunResponse extends Response{
    /** 运动ID*/
    private int sport_id;
    /** 运动类型*/
    private int type;

    /**
     * Id given to the uploaded session. It is 0 if absent.
     */
    public int getSport_id() {
        return sport_id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
