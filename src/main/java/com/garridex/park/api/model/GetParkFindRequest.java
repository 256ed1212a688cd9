/*
 * Paged search body around a longitude and latitude within a radius, filtered by an int type, a
 * corp_id and a cat_type, with a nested Page.
 */
package com.garridex.park.api.model;

public class GetParkFindRequest {

    private String longitude;
    private String latitude;
    private String radius;
    private int type;
    /**
     * Unlike GetInstallInfoRequest, which maps corpId through an annotation, this field's own name
     * gives the same key, corp_id.
     */
    private String corp_id;
    private String cat_type;
    private Page page;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCorp_id(String corp_id) {
        this.corp_id = corp_id;
    }

    public void setCat_type(String cat_type) {
        this.cat_type = cat_type;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
