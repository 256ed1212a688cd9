// Stand-in for the QQ open SDK's UserInfo (QQ sign-in and sharing; not served here): the signed-in QQ user's profile, known only for the account a run handed to Tencent.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile comes from QQ's servers, which are out of reach here. When the token is the valid
 * session of the account a run handed to Tencent, getUserInfo answers its nickname and
 * figureurl_qq_1; otherwise it answers onError. Answers come on the main thread.
 */
public class UserInfo {

    public static final int ERROR_NOT_REACHABLE = -2;

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Tencent.Account account = Tencent.account();
        final boolean signedIn = account != null && mToken.isSessionValid()
                && account.openId.equals(mToken.getOpenId()) && account.accessToken.equals(mToken.getAccessToken());
        final String message = mToken.isSessionValid() ? "QQ用户信息服务无法连接" : "未登录QQ";
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(ERROR_NOT_REACHABLE, message, null));
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    profile.put("nickname", account.nickname);
                    profile.put("figureurl_qq_1", account.figureUrl);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(profile);
            }
        });
    }
}
