/*
 * Request body asking for one user's sport records. It carries an int user_id, int sport_start and
 * sport_end values and a Page object, each written by Gson under the key of the same name.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserSportRequest
{
    @Expose
    @SerializedName("user_id")
    private int user_id;
    /**
     * sport_start and sport_end are plain ints that default to 0, so the body always carries both
     * keys even when they were never set.
     */
    @Expose
    @SerializedName("sport_start")
    private int sport_start;
    @Expose
    @SerializedName("sport_end")
    private int sport_end;
    /**
     * page is the only reference field and stays null until setPage is called; Gson omits a null
     * page from the JSON unless serializeNulls is enabled.
     */
    @Expose
    @SerializedName("page")
    private Page page;

    public int getUser_id()
    {
        return user_id;
    }

    public void setUser_id(int user_id)
    {
        this.user_id = user_id;
    }

    public int getSport_start()
    {
        return sport_start;
    }

    public void setSport_start(int sport_start)
    {
        this.sport_start = sport_start;
    }

    public int getSport_end()
    {
        return sport_end;
    }

    public void setSport_end(int sport_end)
    {
        this.sport_end = sport_end;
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
