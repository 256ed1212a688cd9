/*
 * Applicant record of name, mobile and creation time; nothing here assigns the fields, so they are
 * only ever filled reflectively.
 */
package com.garridex.park.api.model;

public class ApplyInfo {

    private String create_time;
    private String mobile;
    private String name;

    public String getCreate_time() {
        return create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }
}
