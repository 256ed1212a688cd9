/*
 * Pairs a list of venue records with one install record for a single submission. Both start null
 * and are set only through setters.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostInstallVenueRequest {

    /** 场馆信息 */
    @Expose
    @SerializedName("venue_info")
    private List<VenueInfo> venue_info;
    /** 安装单信息 */
    @Expose
    @SerializedName("install_info")
    private InstallInfo install_info;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<VenueInfo> getVenue_info() {
        return venue_info;
    }

    public void setVenue_info(List<VenueInfo> venue_info) {
        this.venue_info = venue_info;
    }

    /**
     * Null until setInstall_info runs.
     */
    public InstallInfo getInstall_info() {
        return install_info;
    }

    public void setInstall_info(InstallInfo install_info) {
        this.install_info = install_info;
    }
}
