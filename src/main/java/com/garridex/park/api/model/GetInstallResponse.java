/*
 * Stands alone rather than extending Response and carries its own result, serialno and total
 * strings, a list of InstallInfo entries and an Error, all mapped to JSON by Gson. The Java field
 * installInfo is tied to the differently spelled key install_info.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInstallResponse
{
    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("serialno")
    private String serialno;

    @Expose
    @SerializedName("total")
    private String total;

    /**
     * Gson reads and writes this list under install_info, so a JSON body that uses installInfo as
     * the key leaves it null.
     */
    @Expose
    @SerializedName("install_info")
    private List<InstallInfo> installInfo = null;

    @Expose
    @SerializedName("error")
    private Error error;

    public GetInstallResponse()
    {

    }

    /**
     * Arguments map one to one onto result, serialno, total, installInfo and error, and are stored
     * by reference without checks.
     */
    public GetInstallResponse(String result, String serialno, String total, List<InstallInfo> installInfo, Error error)
    {
        this.result = result;
        this.serialno = serialno;
        this.total = total;
        this.installInfo = installInfo;
        this.error = error;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getSerialno()
    {
        return serialno;
    }

    public void setSerialno(String serialno)
    {
        this.serialno = serialno;
    }

    public String getTotal()
    {
        return total;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    public List<InstallInfo> getInstallInfo()
    {
        return installInfo;
    }

    public void setInstallInfo(List<InstallInfo> installInfo)
    {
        this.installInfo = installInfo;
    }

    public Error getError()
    {
        return error;
    }

    public void setError(Error error)
    {
        this.error = error;
    }

}
