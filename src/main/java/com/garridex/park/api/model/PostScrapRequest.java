/*
 * Joins a scrap record and its handling step into one request. There are no serialization
 * annotations, so the field names serve as keys.
 */
package com.garridex.park.api.model;

public class PostScrapRequest {

    /** 设备报废表信息*/
    private ScrapInfo scrap_info;

    /** 设备报废处理信息*/
    private ScrapProcess scrap_process;

    public ScrapInfo getScrap_info() {
        return scrap_info;
    }

    public void setScrap_info(ScrapInfo scrap_info) {
        this.scrap_info = scrap_info;
    }

    public ScrapProcess getScrap_process() {
        return scrap_process;
    }

    public void setScrap_process(ScrapProcess scrap_process) {
        this.scrap_process = scrap_process;
    }

    /**
     * Relies on the toString of both parts and prints null for any part that is unset.
     */
    @Override
    public String toString() {
        return "PostScrapRequest{" +
                "scrap_info=" + scrap_info +
                ", scrap_process=" + scrap_process +
                '}';
    }
}
