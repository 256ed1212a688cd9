/*
 * Adds one string, qcode, to the shared Response fields, with a getter and setter.
 */
package com.garridex.park.api.model;

public class GetUserQcodeResponse extends Response
{
    private String qcode;

    public String getQcode()
    {
        return qcode;
    }

    public void setQcode(String qcode)
    {
        this.qcode = qcode;
    }
}
