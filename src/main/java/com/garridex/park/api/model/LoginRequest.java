/*
 * Login request body that can only be written through setters: mobile, oldpwd and newpwd strings,
 * two ints type and type2, and openid, nick and headimg strings. Any field that is never set stays
 * null or 0.
 */
package com.garridex.park.api.model;

public class LoginRequest {

    private String mobile;
    private String oldpwd;
    private String newpwd;
    private int type;
    private int type2;
    private String openid;
    private String nick;
    private String headimg;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
