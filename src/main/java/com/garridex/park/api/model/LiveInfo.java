/*
 * Serializable read-only record with a String id, an int type, paired teama/teamb names and
 * scorea/scoreb ints, a start_time string and two video strings. All values come in through the
 * fields, because the class has getters but no setters.
 */
package com.garridex.park.api.model;

import java.io.Serializable;

public class LiveInfo implements Serializable {

    /**
     * A fixed id lets serialized instances be read back while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private int type;
    private String teama;
    private String teamb;
    private int scorea;
    private int scoreb;
    private String start_time;
    private String video;
    private String video2;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTeama() {
        return teama;
    }

    public String getTeamb() {
        return teamb;
    }

    public int getScorea() {
        return scorea;
    }

    public int getScoreb() {
        return scoreb;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo2() {
        return video2;
    }
}
