/*
 * Adds a list of InstallInfo entries to the shared Response fields.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInstallVenueResponse extends Response {
    /**
     * Gson maps this field to the key install_info, the same key GetInstallResponse uses for its
     * own InstallInfo list.
     */
    @Expose
    @SerializedName("install_info")
    private List<InstallInfo> install_info;

    public List<InstallInfo> getInstall_info()
    {
        return install_info;
    }

    public void setInstall_info(List<InstallInfo> install_info)
    {
        this.install_info = install_info;
    }
}
