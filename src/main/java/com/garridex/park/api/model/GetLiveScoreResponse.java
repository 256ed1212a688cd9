/*
 * Reply adding two int scores, scorea and scoreb, to Response.
 */
package com.garridex.park.api.model;

public class GetLiveScoreResponse extends Response {

    private int scorea;
    private int scoreb;

    public int getScorea() {
        return scorea;
    }

    public int getScoreb() {
        return scoreb;
    }
}
