/*
 * Holds a total count, a list of ScrapInfo entries and an int has_next. It does not extend
 * Response, so it has no result, serialno or error fields of its own.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetScrapListResponse
{
    private int total;

    private List<ScrapInfo> scrap_info;

    /**
     * Stored as an int, not a boolean, and it is 0 when never set.
     */
    private int has_next;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public List<ScrapInfo> getScrap_info()
    {
        return scrap_info;
    }

    public void setScrap_info(List<ScrapInfo> scrap_info)
    {
        this.scrap_info = scrap_info;
    }

    public int getHas_next()
    {
        return has_next;
    }

    public void setHas_next(int has_next)
    {
        this.has_next = has_next;
    }
}
