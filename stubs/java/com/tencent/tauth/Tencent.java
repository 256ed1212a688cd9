// Stand-in for the QQ open SDK's Tencent (QQ sign-in and sharing; not served here): signs in only the account a run hands it, otherwise answers as QQ does when no QQ app is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no QQ app here. The account QQ is signed in with is the one a run hands in with
 * {@link #handAccount}: login answers onComplete with its token JSON (access_token, expires_in,
 * openid), and com.tencent.connect.UserInfo answers its profile. With no account handed in, and
 * for shareToQQ and shareToQzone, the answer is onError(UiError) with errorCode
 * {@link #ERROR_QQ_NOT_INSTALLED}. The app checks for QQ itself before it calls them and shows
 * its own "not installed" message. A token set with setAccessToken/setOpenId is kept and makes
 * the session valid until it expires. Every answer comes on the main thread.
 */
public class Tencent {

    /** A QQ account: its open id, token, token lifetime in seconds, nickname and picture URL. */
    public static class Account {
        public final String openId, accessToken, nickname, figureUrl;
        public final long expiresIn;

        public Account(String openId, String accessToken, long expiresIn, String nickname, String figureUrl) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.nickname = nickname;
            this.figureUrl = figureUrl;
        }
    }

    private static Account sAccount;

    /** Hand-in for a run: QQ on this phone is signed in with this account (null: with none). */
    public static void handAccount(Account account) {
        sAccount = account;
    }

    /** The account a run handed in, or null. */
    public static Account account() {
        return sAccount;
    }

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

    /** Answers at once, with no sign-in screen: returns 0 with an account, -1 without. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final Account account = sAccount;
        if (account == null) {
            answerNotInstalled(listener);
            return -1;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject token = new JSONObject();
                try {
                    token.put("openid", account.openId);
                    token.put("access_token", account.accessToken);
                    token.put("expires_in", String.valueOf(account.expiresIn));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(token);
            }
        });
        return 0;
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
