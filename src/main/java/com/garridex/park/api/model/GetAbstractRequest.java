/*
 * Search body with status, type, city, keywords and a nested Page; under Gson's defaults unset
 * strings are omitted while status and type go out as 0.
 */
package com.garridex.park.api.model;

public class GetAbstractRequest {

    private int status;
    private int type;
    private String city;
    private String keywords;
    private Page page;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
