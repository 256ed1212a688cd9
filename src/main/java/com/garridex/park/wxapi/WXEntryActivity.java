/*
 * Receives WeChat's reply to a sign-in request and turns it into a login. onCreate hands the
 * launching intent to the WeChat SDK, which dispatches it to onReq or onResp. onResp moves the
 * network work to a new thread. There, signIn exchanges the reply's code over HTTPS for an access
 * token and openid, then uses those to fetch the profile. Finally, signIn hops back to the UI
 * thread to start LoginActivity when it has a result, and it finishes the screen whether or not
 * the login succeeded.
 */
package com.garridex.park.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * WeChat answers a sign-in (SendAuth) here. The answer's code is traded with WeChat's sign-in
 * server for the user's token, and the token for the profile; both go to LoginActivity with
 * wxflag 1 and the UserInfo in wxUserInfoBundle, as its wxLogin reads them.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private static final String WX_SNS_URL = "https://api.weixin.qq.com/sns/";
    private static final String WE_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object made here serves only to decode this intent and is not kept.
        WXAPIFactory.createWXAPI(this, WelcomeActivity.WE_APP_ID, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies to other commands, and sign-ins that were cancelled or refused (any errCode
        // other than ERR_OK), close the screen without a login.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // The token and profile requests block on the network, which Android forbids on the main
        // thread, so they run on a plain thread.
        new Thread() {
            @Override
            public void run() {
                signIn(code);
            }
        }.start();
    }

    /** Runs off the main thread; a code or token the server refuses ends the sign-in here. */
    private void signIn(String code) {
        // Stays null when any request or parse fails; the UI step below then only finishes the
        // screen.
        Intent login = null;
        try {
            // The code is URL-encoded so that characters such as & inside it cannot end the
            // parameter early.
            JSONObject token = get("oauth2/access_token?appid=" + WelcomeActivity.WE_APP_ID + "&secret=" + WE_APP_SECRET
                    + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
            // This second request uses the access_token and openid from the first reply. A reply
            // without those keys makes getString throw JSONException, which ends the sign-in in
            // the catch below.
            JSONObject user = get("userinfo?access_token=" + URLEncoder.encode(token.getString("access_token"), "UTF-8")
                    + "&openid=" + URLEncoder.encode(token.getString("openid"), "UTF-8"));
            UserInfo info = new UserInfo();
            info.setOpenId(user.getString("openid"));
            info.setNickname(user.getString("nickname"));
            info.setThreeUrl(user.getString("headimgurl"));
            info.setThreeToken(token.getString("access_token"));
            // expires_in is read as a string; JSONObject.getString converts a numeric value to its
            // text.
            info.setThreeExpireTime(token.getString("expires_in"));
            Bundle bundle = new Bundle();
            bundle.putSerializable("wxUserInfo", info);
            login = new Intent(this, LoginActivity.class).putExtra("wxflag", 1).putExtra("wxUserInfoBundle", bundle);
        } catch (IOException | JSONException e) {
            LogUtils.e(TAG, "微信登录失败: " + e);
        }
        // A final copy lets the anonymous Runnable capture the outcome of the try block.
        final Intent next = login;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (next != null) {
                    startActivity(next);
                }
                finish();
            }
        });
    }

    private static JSONObject get(String path) throws IOException, JSONException {
        // try-with-resources closes the stream even when parsing throws. A Scanner with the \\A
        // (start of input) delimiter returns the whole body as one token, which is then parsed as
        // a single JSON object.
        try (InputStream in = new URL(WX_SNS_URL + path).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
