/*
 * Adds one DataInfos object, data, to the shared Response fields and overrides toString.
 */
package com.garridex.park.api.model;

public class GetOfflineDownloadResponse extends Response
{

    private DataInfos data;

    public DataInfos getData()
    {
        return data;
    }

    public void setData(DataInfos data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        // Reads result, serialno and error directly from Response, so those fields must stay
        // visible to this subclass; a null data prints as data=null.
        return "GetOfflineDownloadResponse{" +
                "data=" + data +
                ",result=" + result +
                ",serialno=" + serialno +
                ",error=" + error +
                '}';
    }
}
