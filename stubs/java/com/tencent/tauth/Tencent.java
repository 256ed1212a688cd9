// Stand-in for the QQ open SDK's Tencent (QQ sign-in and sharing; not served here): answers as QQ does when no QQ app is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;

/**
 * There is no QQ app here, so sign-in and sharing cannot happen: login, shareToQQ and
 * shareToQzone answer onError(UiError) on the main thread with errorCode
 * {@link #ERROR_QQ_NOT_INSTALLED}. The app checks for QQ itself before it calls them and shows
 * its own "not installed" message. A token set with setAccessToken/setOpenId is kept and makes
 * the session valid until it expires.
 */
public class Tencent {

    public static final int ERROR_QQ_NOT_INSTALLED = -1;
    static final String MSG_QQ_NOT_INSTALLED = "未安装手机QQ";

    private static Tencent sInstance;

    private final String mAppId;
    private QQToken mToken;

    private Tencent(String appId) {
        mAppId = appId;
        mToken = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !sInstance.mAppId.equals(appId)) {
            sInstance = new Tencent(appId);
        }
        return sInstance;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    /** Returns -1: no sign-in screen is started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        answerNotInstalled(listener);
        return -1;
    }

    public void logout(Context context) {
        mToken = new QQToken(mAppId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** No QQ sign-in screen was ever started, so no result is QQ's: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerNotInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerNotInstalled(listener);
    }

    public void releaseResource() {
    }

    private static void answerNotInstalled(final IUiListener listener) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, MSG_QQ_NOT_INSTALLED, null));
            }
        });
    }
}
