/*
 * Launch screen that sends the user on after a one-second delay by running main(). main() sets up
 * the QQ SDK instance and WeChat registration. It then opens MainActivity when the stored login
 * has a non-empty user id, and LoginActivity otherwise. For stored login types 2 and 4, main()
 * also starts a QQ user-info fetch or a WeChat token check, and it registers a local broadcast
 * receiver. A successful fingerprint scan on the image can reach main() sooner, and the
 * mainStarted flag makes main() do its work only on the first call. The password button opens a
 * popup whose items open LoginActivity with different flags. Returning from LoginActivity with
 * request code 1 always leads on to MainActivity.
 */
package com.garridex.park.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.myview.CheckPopupView;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.qqUtils.BaseUIListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private Context context;
    @BindView(R.id.image_view)
    ImageView image_view;

    @BindView(R.id.image_text)
    TextView image_text;

    private GetAccessTokenResponse gatr;
    /**
     * 用来判断是否是登录成功
     */
    private boolean ifLogin = false;
    /**
     * Supplies the stored login info read in onCreate and main(), and builds the abstract request
     * used by getMainImage.
     */
    private VendingServiceApi vendingServiceApi = new VendingServiceApi();

    private List<Abstract> abstractList = new ArrayList<>();

    private IWXAPI iwxapi;
    //定义qq登录的对象
    public static Tencent mTencent;
    //QQ互联的应用ID
    public static String mAppid = "YOUR_QQ_APP_ID";
    //QQ个人信息详情
    private UserInfo tentcentUserInfo;
    //网络请求okhttp
    //校验微信授权凭证的请求
    private String GetUserInfo = "https://api.weixin.qq.com/sns/auth?" + "access_token=ACCESS_TOKEN&openid=OPENID";
    //网络请求的类
    OkHttpClient mHttpClient = new OkHttpClient();
    private String imei = "";
    //微信token
    private GetAccessTokenResponse accessTokenResponse;


    /**
     * Kept as a field so onPopupClickListener can dismiss the same popup that showDialog opened.
     */
    private CheckPopupView myPopupView;
    private KeyguardManager keyManager;
    private FingerprintManager manager;

    /**
     * A new popup is built on every call and anchored to the bottom of the popup_view view.
     */
    private void showDialog(){
        myPopupView = new CheckPopupView(this, onPopupClickListener);
        myPopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both items dismiss the popup before opening LoginActivity, and differ only in the "flag"
     * extra: dialog_item1 sends 2 and dialog_item2 sends 1. Other ids do nothing.
     */
    private View.OnClickListener onPopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_item1:
                    myPopupView.dismiss();
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    intent2.putExtra("flag", 2);
                    startActivity(intent2);
                    break;
                case R.id.dialog_item2:
                    myPopupView.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily on the first image tap that passes the permission check, then reused for
     * later taps.
     */
    private FingerprintManagerCompat finmanager;
    /**
     * The startup runnable is posted on this handler so that onDestroy can remove it if the
     * activity closes within the first second.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window feature has to be requested before
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Holds this activity for the anonymous listeners and callbacks, where a bare this would
        // refer to the inner object.
        context = this;
        // Registration with AppManager lets intentmain later finish this activity through the same
        // manager.
        AppManager.getAppManager().addActivity(this);
        userInfo = vendingServiceApi.getLoginInfo(context);
        LogUtils.e(TAG, "-------userInfo:" + userInfo);

        // One-second splash delay. If a fingerprint success has already called main(), this later
        // call returns at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                main();
            }
        }, 1000);
    }

    /**
     * 处理点击事件
     *
     * @param view
     */
    @OnClick({R.id.image_view, R.id.pwd_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_view:
                //增加指纹解锁，指定策略和取消策略，进行回调
                if (ActivityCompat.checkSelfPermission(WelcomeActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    // Without USE_FINGERPRINT the tap is silently ignored, and no permission
                    // request is made.
                    return;
                }
                if (finmanager == null) {
                    finmanager = FingerprintManagerCompat.from(this);
                }
                // Called with no CryptoObject, flags 0, no CancellationSignal and no Handler, so
                // results arrive through a new MyCallBack each tap.
                finmanager.authenticate(null, 0, null, new MyCallBack(), null);
                break;
            case R.id.pwd_login:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Only failure and success act on the result: each shows a toast, and success also runs
     * main().
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback{
        private static final String TAG = "MyCallBack";

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationFailed() {
            //验证失败，这里可以进行对话框的显示以提示用户
            Constants.displayToast("验证失败",context);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            //验证成功回调
            Constants.displayToast("验证成功",context);
            // If the delayed startup already ran main(), this call does nothing because of
            // mainStarted.
            main();
        }
    }
    boolean fingerprintBool=false;
    /**
     * Set on the first main() call and never reset, so routing and login setup happen once per
     * activity instance.
     */
    private boolean mainStarted = false;

    private void main() {
        if (mainStarted) {
            return;
        }
        mainStarted = true;
        // mTencent is static, so the QQ instance is created once per process and shared by later
        // instances of this activity.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, this);
        }
        regToWx();

        // This zero-delay post runs after main() returns, so the receiver registration and login
        // calls below start before the activity routes away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userInfo = vendingServiceApi.getLoginInfo(context);
                // Counts as logged in only with a non-null user and a non-empty user id. Anything
                // else, including a null id, goes to LoginActivity.
                if (userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
                    intentmain();
                } else {
                    intentlogin();
                }
            }
        }, 0);

        registerMessageReceiver();
        // This local copy shadows the userInfo field and is read fresh from the same stored login.
        com.garridex.park.api.model.UserInfo userInfo = vendingServiceApi.getLoginInfo(this);
        if (userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            //如果本地有用户信息，将会进行登录
            if (userInfo.getType() == 2) {
                //从本地获取用户登录类型，并以此类型登录
                qqLogin();
            } else if (userInfo.getType() == 4) {
                // Type 4 checks the stored third-party token and openId with WeChat, and type 2
                // fetches QQ user info. Type 6 and all other types start nothing.
                wechatLogin(userInfo);
            } else if (userInfo.getType() == 6) {

            }
        }


    }

    /**
     * 对参数进行UTF-8的URL编码
     *
     * @param str
     * @return
     */
    private String urlEnodeUTF8(String str) {
        // Starts as the input so that an encoding exception returns str unchanged. Example: "a
        // b&c" encodes to "a+b%26c".
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拼接校验微信授权凭证的请求地址
     */
    private String getCodeRequest(String access_token, String openId) {
        // The token is substituted before the openId. Example: token "t 1" and openId "o" give a
        // query of access_token=t+1&openid=o.
        String url = GetUserInfo.replace("ACCESS_TOKEN", urlEnodeUTF8(access_token));
        url = url.replace("OPENID", urlEnodeUTF8(openId));
        return url;
    }

    /**
     * The call is enqueued on OkHttp's own threads, so its callbacks run off the main thread.
     */
    private void wechatLogin(com.garridex.park.api.model.UserInfo userInfo) {
        String access_token = userInfo.getThreeToken();
        String openId = userInfo.getOpenId();
        String codeRequest = getCodeRequest(access_token, openId);
        Request request = new Request.Builder()
                .url(codeRequest)
                .build();

        //new call
        Call call = mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On success the body is read fully, logged, and parsed for errcode and errmsg. A
                // non-JSON body or a missing key throws JSONException, which is printed.
                if (response.isSuccessful()) {
                    LogUtils.e(TAG, "--call.request().url()-----------" + call.request().url().encodedPath());
                    String str = response.body().string();
                    LogUtils.e(TAG, "--str-----------" + str);
                    LogUtils.syso(TAG, str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        jsonObject.getInt("errcode");
                        jsonObject.getString("errmsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Closing the unsuccessful response releases its connection.
                    response.close();
                }
            }
        });
    }

    /**
     * 进行qq的登陆状态的判断
     */
    private void qqLogin() {
        LogUtils.e(TAG, "------------------------开始获取用户信息");
        // Builds the QQ user-info request from the token held by the shared mTencent, and the
        // result is delivered to userInfoListener.
        tentcentUserInfo = new UserInfo(this, mTencent.getQQToken());
        //开始qq用户信息的获取,此处用回调类
        tentcentUserInfo.getUserInfo(userInfoListener);
    }

    /**
     * Every callback here only logs. onComplete and onCancel call the BaseUIListener versions
     * first.
     */
    IUiListener userInfoListener = new BaseUIListener(this) {
        @Override
        protected void doComplete(JSONObject values) {
            LogUtils.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            LogUtils.d("values", "--doComplete--------------values------------:" + values);
        }

        @Override
        public void onComplete(Object o) {
            super.onComplete(o);
            LogUtils.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            LogUtils.d("values", "--onComplete--------------values------------:" + o);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            LogUtils.d("onCancel", "--onCancel--------------onCancel------------:");
        }
    };

    /**
     * 微信开放平台的应用ID
     */
    public static final String WE_APP_ID = "YOUR_WECHAT_APP_ID";

    //注册到微信
    private void regToWx() {

        // The third argument false turns off app signature checking for this API instance.
        iwxapi = WXAPIFactory.createWXAPI(this, WE_APP_ID, false);

        //WXAPi调用了IWXAPI的registerApp方法
        iwxapi.registerApp(WE_APP_ID);
    }

    /***
     * 请求首页的摘要数据
     *
     */
    private void getMainImage() {
        // Asks for page 1 holding 5 abstracts, with status 2 and type 1.
        GetAbstractRequest getAbstractRequest = new GetAbstractRequest();
        getAbstractRequest.setStatus(2);
        getAbstractRequest.setType(1);
        Page page = new Page();
        page.setUse_has_next(true);
        page.setNo(1);
        page.setSize(5);
        getAbstractRequest.setPage(page);
        vendingServiceApi.getAbstract(context, getAbstractRequest).enqueue(new retrofit2.Callback<GetAbstractResponse>() {
            @Override
            public void onResponse(retrofit2.Call<GetAbstractResponse> call, retrofit2.Response<GetAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetAbstractResponse getAbstractResponse = response.body();
                    // A result of 0 counts as success, and its abstract info is logged. Any other
                    // result logs the error object.
                    if (getAbstractResponse.getResult() == 0) {
                        LogUtils.syso(TAG, getAbstractResponse.getAbstractInfo());
                        getAbstractResponse.getAbstractInfo();
                    } else {
                        LogUtils.e("error", getAbstractResponse.getError().toString());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetAbstractResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d("--->", "查询失败");
            }
        });
    }

    /**
     * Finishes this activity through AppManager after starting MainActivity, so Back does not
     * return to the splash. Any exception from finishing is printed, not rethrown.
     */
    private void intentmain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        try {
            AppManager.getAppManager().finishActivity(WelcomeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void intentlogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("ifLogin", ifLogin);
        // Request code 1 ties the result back to onActivityResult, which continues to
        // MainActivity.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to MainActivity whatever resultCode or data came back. Other codes
        // are ignored.
        switch (requestCode) {
            case 1:
                intentmain();
                break;
            default:
        }
    }




    //------------------极光推送--------------------------------

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";


    public static boolean isForeground = true;

    private MessageReceiver mMessageReceiver;


    @Override
    protected void onDestroy() {
        // Removing pending callbacks first stops the delayed main() from running on a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    public void registerMessageReceiver() {
        // Unregistering any earlier receiver before replacing it leaves only one registered, even
        // across repeated calls.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        // Only local broadcasts with MESSAGE_RECEIVED_ACTION, sent in this process through
        // LocalBroadcastManager, reach the receiver.
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    //For push
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    public void setAlias(String alias) {

    }
}
