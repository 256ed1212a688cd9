/*
 * Paged search body with city, type, radius, longitude and latitude, all as strings, plus a nested
 * Page.
 */
package com.garridex.park.api.model;

public class GetParkAbstractVenuesRequest {

    private String city;
    private String type;
    /**
     * Since these are strings, the caller chooses their text format; with Gson's defaults any left
     * unset is omitted from the JSON.
     */
    private String radius;
    private String longitude;
    private String latitude;
    private Page page;

    public void setCity(String city) {
        this.city = city;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
