/*
 * Details reply adding a title, sponsor, venue and content, three time strings, an int cost and
 * two lists, abstracts and apply entries, to Response.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetActivityDetailsResponse extends Response {

    private String title;
    private String sponsor;
    /**
     * The times arrive as strings, so callers must parse them before comparing.
     */
    private String enroll_start_time;
    private String enroll_end_time;
    private String event_start_time;
    private String venue;
    private int cost;
    private String content;
    private List<Abstract> abstracts;
    /**
     * Each ApplyInfo holds one applicant's name, mobile and time; the list is null unless filled.
     */
    private List<ApplyInfo> apply;

    public String getTitle() {
        return title;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getEnroll_start_time() {
        return enroll_start_time;
    }

    public String getEnroll_end_time() {
        return enroll_end_time;
    }

    public String getEvent_start_time() {
        return event_start_time;
    }

    public String getVenue() {
        return venue;
    }

    public int getCost() {
        return cost;
    }

    public String getContent() {
        return content;
    }

    public List<Abstract> getAbstracts() {
        return abstracts;
    }

    public List<ApplyInfo> getApply() {
        return apply;
    }
}
