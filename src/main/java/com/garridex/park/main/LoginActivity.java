/*
 * Runs the app's login screen, which supports a phone-number and password login, a QQ login and a
 * WeChat login. On creation it chains runtime permission checks into reading the device IMEI, and
 * it refreshes a cached access token from SharedPreferences once per day. Each login path ends in
 * getElementsTyps, which caches the component-type lists once, saves the logged-in UserInfo, opens
 * MainActivity and closes every tracked activity. The progress dialog is shown before a request
 * and dismissed on each failure branch. The QQ path reaches threeLogin from a worker thread, so it
 * toggles that dialog through mHandler messages.
 */
package com.garridex.park.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.activity.user.register.UserInfoActivity;
import com.garridex.park.activity.user.set.ConfirmActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.CpntMType;
import com.garridex.park.api.model.CpntType;
import com.garridex.park.api.model.GetAccessTokenRequest;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetCpntTypeRequest;
import com.garridex.park.api.model.GetCpntTypeResponse;
import com.garridex.park.api.model.LoginRequest;
import com.garridex.park.api.model.LoginResponse;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.qqUtils.BaseUIListener;
import com.google.gson.Gson;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private Context context;
    private static String TAG = "LoginActivity";
    private static final int MSG_SET_ALIAS = 1001;
    @BindView(R.id.eyeImage)
    ImageView eyeImage;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.register_text)
    TextView register_text;
    @BindView(R.id.image_layout)
    LinearLayout image_layout;
    @BindView(R.id.ic_help)
    ImageView ic_help;
    @BindView(R.id.text_rela)
    RelativeLayout text_rela;
    @BindView(R.id.text_rela1)
    RelativeLayout text_rela1;
    @BindView(R.id.text_text)
    TextView text_text;
    @BindView(R.id.qqImage)
    ImageView qqImage;
    @BindView(R.id.weImage)
    ImageView weImage;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    /**
     * Tracks whether the password is shown in plain text; the eyeImage click flips it and keeps
     * the icon and the transformation method in step.
     */
    private boolean iseye = false;
    private MyProgressDialog dialog;
    /**
     * Collects QQ data across several asynchronous callbacks: the token and openid in
     * initOpenidAndToken, then the nickname and avatar URL once the QQ profile arrives. It is then
     * passed to threeLogin as the third-party user.
     */
    private UserInfo hUserInfo = new UserInfo();
    OkHttpClient mHttpClient = new OkHttpClient();
    private String mainStatus = null;
    private IWXAPI iwxapi;
    /**
     * Opened lazily in checkToken1 and reused by getTokenData's callback to write the new token.
     * It must be set before that callback runs.
     */
    private SharedPreferences sharedPrefer = null;
    /**
     * Selects the screen mode. It defaults to 1 for a plain login form. Value 2 hides the input
     * row, shows the saved account, and makes gologin use the stored login id instead of the typed
     * one.
     */
    private int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views, the shared progress dialog and the WeChat handle, then reads the launch
        // extras. Next it either finishes a WeChat login handed back through the intent or waits
        // for the user. Last it starts the permission/IMEI/token chain and applies the
        // flag-dependent layout.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;
        dialog = new MyProgressDialog(LoginActivity.this, "", R.anim.animloading);
        AppManager.getAppManager().addActivity(this);
        // WeChat API handle used only by the weImage click to send the authorization request.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        mainStatus = getIntent().getStringExtra("status");
        // Keeps the field's default of 1 when the launching intent has no "flag" extra.
        flag = getIntent().getIntExtra("flag", flag);
        // Loads the stored login so that initView (flag 2) and gologin can read the saved login
        // id.
        userInfo = vendingServiceApi.getLoginInfo(context);
        if (intent != null) {
            // Value 1 marks an intent that carries a WeChat user in the "wxUserInfoBundle" extra;
            // wxLogin then sends the server login without user input.
            if (getIntent().getIntExtra("wxflag", 0) == 1) {
                wxLogin();
            }
        }
        Intent intent2 = intent;
        String username = intent2.getStringExtra("username");
        // A non-empty "username" extra means the user was sent back here from a logged-in state,
        // so they are told to log in again.
        if (username != null && !username.equals("")) {
            VendingServiceApi.ShowMsg("请重新登录", this.context);
        }
        AppManager.getAppManager().addActivity(this);
        // From API 23 (Android 6.0), dangerous permissions are granted at runtime, so the IMEI is
        // read only after showContacts and isGetPhone confirm access. On older versions the
        // permission is granted at install, so the IMEI is read directly.
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();
        } else {
            Constants.IMEI = ((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            getToken1();
        }
        initView();
        // Records that the current login mode is type 1 in the shared Constants, for code outside
        // this screen to read.
        Constants.loginType=1;
    }

    /**
     * One handler for all clickable views, dispatched by view id. The shake animation is loaded on
     * every click but played only on the QQ and WeChat icons.
     */
    @OnClick({R.id.login, R.id.register_text, R.id.eyeImage, R.id.rela_back, R.id.qqImage, R.id.weImage, R.id.ic_help, R.id.app_memo})
    public void onClick(View view) {
        Intent intent = null;
        Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
        switch (view.getId()) {
            case R.id.app_memo:
                intent = new Intent(this, com.garridex.park.activity.main.TermsActivity.class).putExtra("name", "用户协议");
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
            case R.id.eyeImage:
                if (iseye) {
                    iseye = false;
                    eyeImage.setImageResource(R.drawable.gray_eye);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after the transformation change, so
                    // typing continues at the end of the password.
                    et_password.setSelection(et_password.getText().toString().length());
                } else if (!iseye) {
                    iseye = true;
                    eyeImage.setImageResource(R.drawable.blue_eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
                break;

            case R.id.ic_help:
                intent = new Intent(context, ConfirmActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.rela_back:
                userInfo = vendingServiceApi.getLoginInfo(context);
                try {
                    // With no stored user id, nobody is logged in, so going back closes every
                    // tracked activity (leaving the app). Otherwise only this screen closes and
                    // the logged-in screens underneath stay.
                    if (userInfo == null || userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
                        AppManager.getAppManager().finishAllActivity();
                    } else {
                        AppManager.getAppManager().finishActivity(this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.register_text:
                // Request code 2 is checked in onActivityResult; a result code of 1 there leads to
                // the profile-completion screen.
                startActivityForResult(new Intent(context, ConfirmActivity.class), 2);
                break;
            case R.id.login:
                gologin();
                break;
            case R.id.qqImage:
                // The QQ login only starts when the QQ client is installed; otherwise a toast asks
                // the user to install it.
                if (ApplyUtils.isQQClientAvailable(context)) {
                    onClickLogin();
                    view.startAnimation(shakeAnim);
                } else {
                    Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weImage:
                if (ApplyUtils.isWeixinAvilible(context)) {
                    view.startAnimation(shakeAnim);
                    // Builds a WeChat OAuth request; the "snsapi_userinfo" scope asks for the
                    // user's profile, not just the openid.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    iwxapi.sendReq(req);
                } else {
                    Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initView() {
        if (flag == 1) {
        } else if (flag == 2) {
            image_layout.setVisibility(View.GONE);
            text_rela.setVisibility(View.VISIBLE);
            text_text.setText("账号 : " + Constants.getPhoneFormat(userInfo.getLogin_id()));
            text_rela1.setVisibility(View.GONE);
        }
    }

    /**
     * First link of the permission chain: without storage permission it asks for it with request
     * code 3, and onRequestPermissionsResult then moves on to isGetPhone whatever the answer was.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启读写手机存储权限", context);
            // 申请授权。
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    3);
        } else {
            // 有权限，继续检查读取手机信息权限。
            isGetPhone();
        }
    }

    /**
     * Second link: without phone-state permission it asks with request code 1. With it, it reads
     * the IMEI into Constants.IMEI and then checks the token, so the token request carries the
     * IMEI.
     */
    private void isGetPhone() {
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启读取手机信息权限", context);
            // 申请授权。
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    1);
        } else {
            // 有权限，读取IMEI并获取token。
            Constants.IMEI = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            getToken1();
        }
    }

    /**
     * Continues the chain started in showContacts and isGetPhone, keyed by the request codes they
     * used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The token check runs whether or not phone access was granted; only a grant refreshes
            // Constants.IMEI first. An empty grantResults array (request interrupted) skips both.
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 申请成功。
                        Constants.IMEI = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        getToken1();
                    } else {
                        getToken1();
                    }
                }
                break;
            case 2:
                if (grantResults.length == 0) {
                    return;
                }
                int result = grantResults[0];
                break;
            // After the storage request, any outcome continues to the phone-state check; the case
            // then falls through into default, which only breaks.
            case 3:
                isGetPhone();
            default:
                break;
        }
    }

    /**
     * Wraps checkToken1 so a stored time string that does not parse only prints a stack trace; in
     * that case no new token is requested.
     */
    private void getToken1() {
        try {
            checkToken1();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cached token, expiry and fetch time into Config and decides whether a new token is
     * needed. A token is reused only if it was fetched today.
     */
    private void checkToken1() throws ParseException {
        if (sharedPrefer == null) {
            sharedPrefer = this.context.getSharedPreferences(Constants.shareString1, MODE_PRIVATE);
        }
        if (sharedPrefer != null) {
            // Config is filled from storage before any check, so the cached token is in effect
            // even while a refresh is in flight.
            Config._access_token = sharedPrefer.getString("access_token", null);
            Config._expiration_time = sharedPrefer.getString("expire_time", null);
            String time = sharedPrefer.getString("get_token_time", null);
            LogUtils.e(TAG, " Config._access_token:-" + (Config._access_token == null ? "null" : "***") + "Config._expiration_time:-" + Config._expiration_time + " time:-" + time);
            if (time != null) {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
                long jdu = System.currentTimeMillis();
                String date = sft.format(new Date(jdu));
                date = date + " 00:00:00";
                String date1 = sft.format(new Date(jdu));
                // SimpleDateFormat is lenient by default, so "24:00:00" parses as 00:00:00 of the
                // next day, giving a window from midnight today to midnight tomorrow.
                date1 = date1 + " 24:00:00";
                Date d1 = format1.parse(date);
                Date d2 = format1.parse(date1);
                Date d3 = format1.parse(time);
                // Both bounds are strict. A token fetched at 09:15 today is kept. One fetched
                // yesterday at 23:59, or exactly at 00:00:00 today, fails the first test, so time
                // becomes null and a fresh token is requested.
                if (d3.getTime() > d1.getTime() && d3.getTime() < d2.getTime()) {
                } else {
                    time = null;
                }
            }
            if (time == null) {
                getTokenData();
            }
        }
    }
    /**
     * Requests an access token from the server using the IMEI as the code. On a result of 0 it
     * stores the token together with the current time, which checkToken1 uses to reuse it for the
     * rest of the day.
     */
    private void getTokenData() {
        GetAccessTokenRequest gatr = new GetAccessTokenRequest();
        // Concatenation with "" turns a null IMEI into the text "null" rather than passing null.
        gatr.setCode(Constants.IMEI + "");
        vendingServiceApi.getToken(context, gatr).enqueue(new Callback<GetAccessTokenResponse>() {
            @Override
            public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                LogUtils.e(TAG, "获取token--url-：" + call.request().url());
                if (response.isSuccessful()) {
                    GetAccessTokenResponse gatr_ = response.body();
                    if (gatr_.getResult() == 0) {
                        Config._access_token = gatr_.getAccessToken();
                        //将token值存储在本地
                        SharedPreferences.Editor ed = sharedPrefer.edit();
                        ed.putString("access_token", Config._access_token);
                        // Writes back the expiration value already held in Config (loaded in
                        // checkToken1), since the response's expiry is not read here.
                        ed.putString("expire_time", Config._expiration_time);
                        //获取系统当前时间在存入
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = format.format(new Date());
                        ed.putString("get_token_time", time);
                        // commit writes synchronously, so the fetch time is on disk before any
                        // later checkToken1 reads it.
                        ed.commit();
                        LogUtils.d("---------------->", " gatr.getAccessToken():-***");
                    }
                }
            }

            // Failures store nothing, so no fetch time is saved and the next checkToken1 requests
            // a token again.
            @Override
            public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Password login: it checks that the username and then the password are non-empty, shows the
     * dialog and posts the credentials. On success it passes a freshly built UserInfo to
     * getElementsTyps, which ends the login. The dialog stays open across that hand-off.
     */
    private void gologin() {
        String username = et_username.getText().toString();
        // In flag-2 mode the account is fixed to the stored login id, and whatever is typed in the
        // username field is ignored.
        if (flag == 2) {
            username = userInfo.getLogin_id();
        }
        final String user_name = username;
        final String password = et_password.getText().toString();
        if (!username.equals("")) {
            if (!password.equals("")) {
                dialog.show();
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setMobile(username);
                loginRequest.setOldpwd(password);
                // Type 1 with type2 1 marks a password login; wxLogin sends type2 3 and the QQ
                // path sends type2 2 with the same type 1.
                loginRequest.setType(1);
                loginRequest.setType2(1);
                vendingServiceApi.getLogin(context, loginRequest).enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        LogUtils.syso(TAG, call.request().url());
                        LogUtils.d("LoginResponse", "--->：查询成功");
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                            LoginResponse lrd = response.body();
                            // Result 0 means the credentials were accepted. The stored UserInfo is
                            // built here, including the typed password and the server's user id
                            // turned into a string, and it is saved only after the component types
                            // are cached.
                            if (lrd.getResult() == 0) {
                                UserInfo info = new UserInfo();
                                info.setAppurl("http://api.example/api/index/rest/");
                                info.setLogin_id(user_name);
                                info.setLogin_pwd(password);
                                info.setType(lrd.getType());
                                info.setUserId(lrd.getUser_id() + "");
                                getElementsTyps(info);
                            } else {
                                // Server-side rejection shows the message carried in the
                                // response's error object.
                                dialog.dismiss();
                                String message = lrd.getError().getMessage().toString();
                                VendingServiceApi.ShowMsg(message, context);
                            }
                        } else {
                            dialog.dismiss();
                            VendingServiceApi.ShowMsg("服务器连接错误", context);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        dialog.dismiss();
                        LogUtils.syso(TAG, call);
                        LogUtils.syso(TAG, t);
                        LogUtils.d(TAG, "--->", "查询失败");
                        VendingServiceApi.ShowMsg("服务器连接错误", context);
                    }
                });
            } else {
                VendingServiceApi.DisplayToast("密码为空", context);
            }
        } else {
            VendingServiceApi.DisplayToast("用户名为空", context);
        }
    }


    /**
     * Back key mirrors the rela_back click: it exits the app when no user id is stored, otherwise
     * it closes only this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            userInfo = vendingServiceApi.getLoginInfo(context);
            if (userInfo == null || userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
                try {
                    AppManager.getAppManager().finishAllActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    AppManager.getAppManager().finishActivity(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Returns false for every key, so no key event is reported as consumed here.
        return false;
    }

    /**
     * Final step of every login path. If the "sharedCpntTypeText" preferences are empty, it
     * downloads the component types first and caches them; otherwise it goes straight on. It then
     * saves info as the login, opens MainActivity and closes every tracked activity. When the
     * download fails, the login is not saved and finishLogin is called instead.
     */
    private void getElementsTyps(final UserInfo info) {
        SharedPreferences sharedPrefer = getSharedPreferences("sharedCpntTypeText", MODE_PRIVATE);
        // An empty preferences file is the only trigger for a download, so the type lists are
        // fetched once and reused by later logins.
        if (sharedPrefer.getAll().size() < 1) {
            GetCpntTypeRequest gctr = new GetCpntTypeRequest();
            Call<GetCpntTypeResponse> call1 = vendingServiceApi.getCpntType(context, gctr);
            // If the API returns no Call, only the dialog is closed and the user stays on this
            // screen without being logged in.
            if (call1 != null) {
                call1.enqueue(new Callback<GetCpntTypeResponse>() {
                    @Override
                    public void onResponse(Call<GetCpntTypeResponse> call1, Response<GetCpntTypeResponse> response) {
                        LogUtils.syso(TAG, call1.request().url());
                        LogUtils.d("CpntPostActivity", "<-->onResponse<-->查询成功");
                        LogUtils.syso(TAG, response.code());
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                            GetCpntTypeResponse lrd = response.body();
                            if (lrd.getResult() == 0) {
                                dialog.dismiss();
                                SharedPreferences.Editor sharedDrawerTextViewEditor = getSharedPreferences("sharedCpntTypeText", MODE_PRIVATE).edit();
                                Gson gson = new Gson();
                                // Clears the old entries before writing, so the file holds only
                                // the lists from this response.
                                sharedDrawerTextViewEditor.clear();
                                // A null element_types list still commits the cleared editor and
                                // finishes the login, but no "cpnttypes" or "cpntmtypes" key is
                                // written.
                                if (lrd.getElement_types() != null) {
                                    List<CpntType> ctlist = new ArrayList<>();
                                    for (CpntType ct : lrd.getElement_types()) {
                                        ctlist.add(ct);
                                    }
                                    //存储顶级"cpnt_type"
                                    String json = gson.toJson(ctlist);
                                    if (!json.equals("")) {
                                        sharedDrawerTextViewEditor.putString("cpnttypes", json);
                                    }
                                    //有"cpnt_m_type"的“cpnt_type”都存储
                                    List<CpntMType> cpntMTypes = new ArrayList<>();
                                    // Top-level types with cpnt_type 0 are skipped. For every
                                    // other type, all its cpnt_m_types are flattened into one list
                                    // stored under "cpntmtypes".
                                    for (CpntType cpntType : ctlist) {
                                        if (cpntType.getCpnt_type() == 0) {
                                            continue;
                                        } else {
                                            for (CpntMType ct : cpntType.getCpnt_m_types()) {
                                                cpntMTypes.add(ct);
                                            }
                                        }
                                    }
                                    //存储非顶级数据
                                    String json1 = gson.toJson(cpntMTypes);
                                    if (!json1.equals("")) {
                                        sharedDrawerTextViewEditor.putString("cpntmtypes", json1);
                                    }
                                }
                                // The cache is committed before the login is saved and
                                // MainActivity opens, so the next screen can read the type lists.
                                sharedDrawerTextViewEditor.commit();
                                SharedPreferences sharedPreferences = getSharedPreferences("sharedCpntTypeText",MODE_PRIVATE);
                                String cpnttypes = sharedPreferences.getString("cpnttypes",null);
                                String cpntmtypes = sharedPreferences.getString("cpnttcpntmtypesypes",null);

                                vendingServiceApi.saveLoginInfo(LoginActivity.this.context, info);
                                Intent intent = new Intent(LoginActivity.this.context, MainActivity.class);
                                startActivity(intent);
                                try {
                                    // finishAllActivity is followed by finish() for this activity
                                    // as well; both sit in a try block, so an exception from the
                                    // manager is only printed.
                                    AppManager.getAppManager().finishAllActivity();
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-zero result aborts the login: finishLogin is called and
                                // the user is asked to retry.
                                dialog.dismiss();
                                LogUtils.d("-------->", "getResult------>错误");
                                VendingServiceApi.ShowMsg("登录失败，请重试", LoginActivity.this.context);
                                vendingServiceApi.finishLogin(context);
                            }
                        } else {
                            dialog.dismiss();
                            LogUtils.d("CpntPostActivity", "<-->isSuccessful<-->查询失败");
                            VendingServiceApi.ShowMsg("登录失败，请重试", LoginActivity.this.context);
                            vendingServiceApi.finishLogin(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCpntTypeResponse> call1, Throwable t) {
                        LogUtils.d("--->", "查询失败");
                        VendingServiceApi.ShowMsg("登录失败，请重试", LoginActivity.this.context);
                        dialog.dismiss();
                        vendingServiceApi.finishLogin(context);
                    }
                });
            } else {
                // A null Call only closes the dialog; nothing is saved and no message is shown.
                dialog.dismiss();
            }
        } else {
            // Cached-types path: the login completes immediately with the same steps as the
            // download success branch.
            dialog.dismiss();
            vendingServiceApi.saveLoginInfo(LoginActivity.this.context, info);
            Intent intent = new Intent(LoginActivity.this.context, MainActivity.class);
            startActivity(intent);
            try {
                AppManager.getAppManager().finishAllActivity();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the username field from a JSONObject with a "nickname" key on message 0. Message 1
     * carries a Bitmap that is cast and not used further.
     */
    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject json = (JSONObject) msg.obj;
                if (json.has("nickname")) {
                    try {
                        et_username.setText(json.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
            }
        }
    };

    /**
     * Runs on the thread that created the activity (the main thread), so background code such as
     * the QQ profile thread can show or hide the progress dialog by sending a message.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MSG_SET_ALIAS (1001) and message 1 both show the dialog; message 2 hides it. Any
                // other code is only logged.
                case MSG_SET_ALIAS:
                    LoginActivity.this.dialog.show();
                    return;
                case 1:
                    LoginActivity.this.dialog.show();
                    return;
                case 2:
                    LoginActivity.this.dialog.dismiss();
                    return;
                default:
                    LogUtils.i("WelcomeActivity", "Unhandled msg - " + msg.what);
                    return;
            }
        }
    };

    private void setAlias(String alias) {

    }

    /**
     * Completes a WeChat login from the user passed in the launch intent's "wxUserInfoBundle"
     * extra under "wxUserInfo". It marks the request as type2 3 and hands it to threeLogin.
     */
    private void wxLogin() {
        Bundle b = getIntent().getBundleExtra("wxUserInfoBundle");
        // No null check is made on the bundle; onCreate only calls this when the "wxflag" extra is
        // 1.
        UserInfo userInfo = (UserInfo) b.getSerializable("wxUserInfo");
        LogUtils.syso(TAG, "wxUserInfoBundle:" + b);
        LogUtils.syso(TAG, "wxUserInfo:" + userInfo);

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setOpenid(userInfo.getOpenId());
        loginRequest.setNick(userInfo.getNickname());
        loginRequest.setHeadimg(userInfo.getThreeUrl());
        loginRequest.setType2(3);
        loginRequest.setType(1);
        threeLogin(loginRequest, userInfo);

    }

    /**
     * Shared server login for the QQ and WeChat paths. It shows the dialog through mHandler (it
     * may be called off the main thread), posts the request, and hides the dialog again when the
     * response or failure arrives. On success it builds a UserInfo from the server's type and user
     * id plus the third party's avatar URL and token, then passes it to getElementsTyps.
     */
    private void threeLogin(final LoginRequest info, final UserInfo threeUserInfo) {
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);

        vendingServiceApi.getLogin(context, info).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // The dialog is hidden before the result is checked; the success branch goes on to
                // getElementsTyps without it.
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);

                LogUtils.syso(TAG, "call-->-->" + call.request().url());
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "", "response.isSuccessful() :- " + response.isSuccessful());
                    LoginResponse lrd = response.body();
                    // Unlike gologin, no login id or password is stored for third-party users; the
                    // avatar URL and third-party token take their place.
                    if (lrd.getResult() == 0) {
                        UserInfo info = new UserInfo();
                        info.setAppurl("http://api.example/api/index/rest/");
                        info.setType(lrd.getType());
                        info.setUserId(lrd.getUser_id() + "");
                        info.setAppurl("http://api.example/api/index/rest/");
                        info.setThreeUrl(threeUserInfo.getThreeUrl());
                        info.setThreeToken(threeUserInfo.getThreeToken());
                        getElementsTyps(info);
                    } else {
                        VendingServiceApi.ShowMsg("登录失败，请重试", context);
                    }
                } else {
                    VendingServiceApi.ShowMsg("服务器连接错误", context);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network failure only hides the dialog; no message is shown to the user.
                LogUtils.syso(TAG, "call-->image-->" + call.request().url());
                LogUtils.v("showImg-----》", "图片加载失败");
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);

            }
        });
    }


    /**
     * QQ login toggle. With no valid session, it starts an SSO login with scope "all". With a
     * valid session, it logs out and then logs in again if isServerSideLogin is set; otherwise it
     * only logs out and calls updateLoginButton.
     */
    private void onClickLogin() {
        if (!WelcomeActivity.mTencent.isSessionValid()) {
            WelcomeActivity.mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            LogUtils.d("123SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                WelcomeActivity.mTencent.logout(this);
                WelcomeActivity.mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
                LogUtils.d("456SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                return;
            }
            WelcomeActivity.mTencent.logout(this);
            updateLoginButton();
        }
    }

    /**
     * Static, so the value is shared by every instance of this activity for the life of the
     * process.
     */
    private static boolean isServerSideLogin = false;

    /**
     * Receives the QQ login result, both from the SDK and through onActivityResult. It passes the
     * response JSON to initOpenidAndToken; errors and cancels are only logged.
     */
    IUiListener loginListener = new BaseUIListener(this) {
        @Override
        protected void doComplete(JSONObject values) {
            LogUtils.d("values", "--doComplete--------------values------------");
        }

        @Override
        public void onComplete(Object response) {
            super.onComplete(response);
            LogUtils.d("values", "--onComplete--------------values------------");
            JSONObject jsonObject = (JSONObject) response;
            initOpenidAndToken(jsonObject);
        }

        @Override
        public void onError(UiError e) {
            super.onError(e);
            LogUtils.d("UiError", "--onError--------------UiError------------:" + e);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            LogUtils.d("onCancel", "--onCancel--------------onCancel------------:");
        }
    };


    /**
     * Takes access_token, expires_in and openid from the QQ login JSON. If all three are
     * non-empty, it gives them to the shared Tencent instance, stores them in hUserInfo and
     * requests the QQ profile. When the profile arrives, it sends the server login through
     * threeLogin.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws JSONException when a key is missing; the outer catch swallows it,
            // so the login then silently stops.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            LogUtils.e("-----------", "expires-------------------------------------------" + expires);
            LogUtils.e("-----------", "openId----------------------------------------------" + openId);
            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires)
                    || TextUtils.isEmpty(openId))) {
                LogUtils.e("-----------", "expires-------------------------------------------" + expires);
                LogUtils.e("-----------", "openId----------------------------------------------" + openId);

                WelcomeActivity.mTencent.setAccessToken(token, expires);
                WelcomeActivity.mTencent.setOpenId(openId);
                hUserInfo.setThreeToken(token);
                hUserInfo.setThreeExpireTime(expires);
                hUserInfo.setOpenId(openId);
                QQToken qqToken = WelcomeActivity.mTencent.getQQToken();
                com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(context, qqToken);
                // The profile request uses the QQToken just set on mTencent, so it must follow
                // setAccessToken and setOpenId.
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        LogUtils.e(TAG, "---------------111111");
                        LogUtils.e(TAG, "-----111---" + response.toString());
                        // Profile parsing and threeLogin run on a new thread; this is why
                        // threeLogin drives the dialog through mHandler instead of calling it
                        // directly.
                        new Thread() {
                            @Override
                            public void run() {
                                JSONObject json = (JSONObject) response;
                                try {
                                    hUserInfo.setNickname(json.getString("nickname"));
                                    hUserInfo.setThreeUrl(json.getString("figureurl_qq_1"));
                                    try {
                                        LogUtils.e("-----------", "nickname----------------------------------------------" + json.getString("nickname"));
                                        LogUtils.e("-----------", "figureurl_qq_1-------------------------------------------" + json.getString("figureurl_qq_1"));
                                        LoginRequest loginRequest = new LoginRequest();
                                        loginRequest.setOpenid(hUserInfo.getOpenId());
                                        loginRequest.setNick(hUserInfo.getNickname());
                                        LogUtils.e("hUserInfo.getThreeUrl()", "-----------------" + hUserInfo.getThreeUrl());
                                        // The URL-encoded avatar address is only logged; the
                                        // request below receives the raw URL.
                                        LogUtils.e("URLEncoder.encode", "-----------------" + URLEncoder.encode(hUserInfo.getThreeUrl(), "UTF-8"));
                                        loginRequest.setHeadimg(hUserInfo.getThreeUrl());
                                        // Type2 2 marks a QQ login for the server.
                                        loginRequest.setType2(2);
                                        loginRequest.setType(1);
                                        threeLogin(loginRequest, hUserInfo);
                                    } catch (JSONException e) {

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }.start();
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e(TAG, "--------------111112");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtils.e(TAG, "-111113:" + uiError);
                    }

                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a listener that, when the response JSON has a "figureurl" key, copies
     * "figureurl_qq_1" into hUserInfo and saves it as the login. This happens only while a valid
     * QQ session exists.
     */
    private void updateUserInfo() {
        if (WelcomeActivity.mTencent != null && WelcomeActivity.mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    final JSONObject json = (JSONObject) response;
                    new Thread() {

                        @Override
                        public void run() {
                            // The presence check is on "figureurl", but the value read is
                            // "figureurl_qq_1". If that key is missing, getString throws and only
                            // a stack trace is printed.
                            if (json.has("figureurl")) {
                                try {
                                    hUserInfo.setThreeUrl(json.getString("figureurl_qq_1"));
                                    vendingServiceApi.saveLoginInfo(context, hUserInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }.start();
                }

                @Override
                public void onCancel() {
                }
            };
        }
    }

    /**
     * Only logs the QQ session state; no view is changed.
     */
    private void updateLoginButton() {
        if (WelcomeActivity.mTencent != null && WelcomeActivity.mTencent.isSessionValid()) {
            if (isServerSideLogin) {
                LogUtils.e("登录", "-----------------------退出Server-Side账号");
            } else {
                LogUtils.e("退出帐号", "-----------------------退出Server-Side登陆");
            }
        } else {
            LogUtils.e("登录", "-----------------------退出Server-Side登陆");
        }
    }

    /**
     * Routes activity results: QQ login results go to loginListener, registration (request 2) and
     * password change (request 1) are handled below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the Tencent SDK is what gets the QQ login result to
        // loginListener.onComplete.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        //注册成功，完善资料
        if (requestCode == 2 && resultCode == 1) {
            // Registration started from register_text returned success, so the user is sent to
            // fill in their profile.
            startActivity(new Intent(context, UserInfoActivity.class));
        }
        //修改密码成功
        if(requestCode == 1 && resultCode == 1){
            // The username comes from the intent that launched this activity, not from the
            // returned data intent.
            String username = getIntent().getStringExtra("username");
            et_username.setText(username);
            VendingServiceApi.DisplayToast("密码修改成功，请重新登录", context);
        }
    }

}
