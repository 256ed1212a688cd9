/*
 * Request body with one int install_id and its getter and setter; the value is zero until set.
 */
package com.garridex.park.api.model;

public class GetInstallVenueInfoRequest
{
    private int install_id;

    public int getInstall_id()
    {
        return install_id;
    }

    public void setInstall_id(int install_id)
    {
        this.install_id = install_id;
    }
}
