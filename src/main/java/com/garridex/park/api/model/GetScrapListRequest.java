/*
 * Request body pairing an int engineer_id with a Page object; page stays null and engineer_id
 * stays 0 until their setters are called.
 */
package com.garridex.park.api.model;

public class GetScrapListRequest
{
    private int engineer_id;
    private Page page;

    public int getEngineer_id()
    {
        return engineer_id;
    }

    public void setEngineer_id(int engineer_id)
    {
        this.engineer_id = engineer_id;
    }

    public Page getPage()
    {
        return page;
    }

    public void setPage(Page page)
    {
        this.page = page;
    }
}
