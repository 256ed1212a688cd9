// Stand-in for the QQ open SDK's UserInfo (QQ sign-in and sharing; not served here): the signed-in QQ user's profile, which cannot be fetched here.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** The profile comes from QQ's servers, which are out of reach here: getUserInfo answers onError. */
public class UserInfo {

    public static final int ERROR_NOT_REACHABLE = -2;

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String message = mToken.isSessionValid() ? "QQ用户信息服务无法连接" : "未登录QQ";
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NOT_REACHABLE, message, null));
            }
        });
    }
}
