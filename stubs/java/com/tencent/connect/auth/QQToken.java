// Stand-in for the QQ open SDK's QQToken (QQ sign-in and sharing; not served here): the signed-in user's token and open id, and whether the session is still valid.
package com.tencent.connect.auth;

public class QQToken {

    private String mAccessToken;
    private String mOpenId;
    private long mExpireTimeInMillis;

    /** The app id is not needed: nothing reaches QQ's servers. */
    public QQToken(String appId) {
    }

    /** expiresIn is in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpireTimeInMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpireTimeInMillis;
    }
}
