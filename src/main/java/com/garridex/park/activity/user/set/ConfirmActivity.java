/*
 * Drives one screen that either adds a phone number to the account, checks the current number by
 * SMS code or by password and then binds a new one, or sets a new password after an SMS code
 * check. The intent's type picks a starting status, and status is the mode that really drives the
 * screen. initView rebuilds the visible rows, title and labels for it, and each successful check
 * of the old number moves status to 4 and calls initView again. The register button goes to
 * gologin in password mode and to postCode otherwise; postCode then chains into postRegisterInfo
 * or postLoginInfo once the code is accepted. Sending a code starts a one-second countdown on
 * handler that blocks repeat sends through boolsend and num.
 */
package com.garridex.park.activity.user.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.BindUserRequest;
import com.garridex.park.api.model.LoginRequest;
import com.garridex.park.api.model.LoginResponse;
import com.garridex.park.api.model.SmsCodeSendRequest;
import com.garridex.park.api.model.SmsCodeSendResponse;
import com.garridex.park.api.model.SmsCodeVerifyRequest;
import com.garridex.park.api.model.SmsCodeVerifyResponse;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * context, userInfo, mdialog, vendingServiceApi and TAG are not declared here, so they are
 * inherited through BaseActivity and shared by every request method below.
 */
public class ConfirmActivity extends BaseActivity {
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.check_pwd)
    TextView check_pwd;//验证密码


    @BindView(R.id.text)
    TextView text;
    /**
     * Holds the phone number; initView locks it when a saved login id is used to check the old
     * number.
     */
    @BindView(R.id.et_username)
    TextView et_username;
    /**
     * Although bound as a TextView, et_text acts as the send-code button: onClick routes it to
     * sendCode, and its text shows the sending state and the countdown.
     */
    @BindView(R.id.et_text)
    TextView et_text;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.eyeImage)
    ImageView eyeImage;
    @BindView(R.id.et_password2)
    EditText et_password2;
    @BindView(R.id.eyeImage2)
    ImageView eyeImage2;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_register)
    Button et_register;

    @BindView(R.id.text_text1)
    TextView text_text1;

    private int type = 1;//1是添加手机号，2是更换手机号，3是修改密码，4是选择手机号添加
    /**
     * Unlike type, status changes while the screen is open: check_pwd swaps 2 and 3, and a
     * successful check in 2 or 3 moves it to 4.
     */
    private int status = 1; //1是添加手机号，2是验证码验证原手机号，3是密码验证原手机号，4是绑定新手机号，5是修改密码，6是选择手机号添加

    @BindView(R.id.text_rela1)
    RelativeLayout text_rela1;
    @BindView(R.id.text_rela2)
    RelativeLayout text_rela2;
    @BindView(R.id.text_rela3)
    RelativeLayout text_rela3;
    @BindView(R.id.text_rela4)
    RelativeLayout text_rela4;

    /**
     * True while et_password shows plain text; each eyeImage click flips it, and iseye2 does the
     * same for et_password2.
     */
    private boolean iseye = false;
    private boolean iseye2 = false;
    private String codeStr = "";

    /**
     * Seconds left before another code may be sent; each handler tick counts it down, and it goes
     * back to 60 when it reaches 0 or when initView runs.
     */
    private int num = 60;
    /**
     * Gate for sendCode: it is cleared as soon as a request goes out and stays cleared through the
     * countdown. It is set again on a failed send, when the countdown ends, or when initView runs,
     * so repeated taps cannot send a second code.
     */
    private boolean boolsend = true;
    private int ischeckTerms = 0;
    /**
     * runnable1 drives the countdown; sendCode starts it only after the server accepts a send.
     */
    private Runnable runnable1;
    private Runnable runnable2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_confirm);
        ButterKnife.bind(this);
        layout_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_title.setText("添加手机号码");
        tv_title.setTextColor(ContextCompat.getColor(context, R.color.black));
        tv_btn.setVisibility(View.GONE);
        image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        // When the extra is absent the current value 1 is kept, so the screen opens in add-phone
        // mode; types 1, 2, 3 and 4 map to status 1, 2, 5 and 6, and any other type leaves status
        // at 1.
        type = getIntent().getIntExtra("type", type);
        if (type == 1)
            status = 1;//添加手机号
        if (type == 2)
            status = 2;//验证原手机号
        if (type == 3)
            status = 5;//修改密码
        if (type == 4)
            status = 6;//选择手机号 添加
        // userInfo must be loaded before initView, because modes 2 and 3 read its login id to
        // decide whether the number field is editable.
        userInfo = vendingServiceApi.getLoginInfo(context);
        // The dialog is shown before each network request and dismissed in that request's
        // callbacks.
        mdialog = new MyProgressDialog(ConfirmActivity.this, "", R.anim.animloading);
        runnable1 = new Runnable() {
            @Override
            public void run() {
                //这里再次调用此Runnable对象，以实现每秒一次的定时器操作
                Message message = new Message();
                message.what = 1;
                // The message is queued before the runnable reposts itself, and both run on the
                // same looper, so when handleMessage sees the last tick the next run is already
                // pending and removeCallbacks(runnable1) there can cancel it.
                handler.sendMessage(message);
                handler.postDelayed(this, 1000);
            }
        };
        runnable2 = new Runnable() {
            @Override
            public void run() {
                //这里再次调用此Runnable对象，以实现每秒一次的定时器操作
                handler.postDelayed(this, 1000);
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mobile = et_username.getText().toString();
                LogUtils.e("mobile.length--->", "" + mobile.length());
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Registering with AppManager lets postLoginInfo close this screen together with the other
        // registered activities.
        AppManager.getAppManager().addActivity(this);
        // Runs last, once the views are bound and userInfo and the runnables exist.
        initView();
    }

    private void initView() {
        // Starts from a base layout, with rows 1 and 2 shown and rows 3, 4 and check_pwd hidden;
        // each status block then shows what its mode needs, so calling this after a status change
        // never leaves rows from the previous mode visible.
        text_rela1.setVisibility(View.VISIBLE);
        text_rela2.setVisibility(View.VISIBLE);
        text_rela3.setVisibility(View.GONE);
        text_rela4.setVisibility(View.GONE);
        check_pwd.setVisibility(View.GONE);
        // Both add modes share one layout; the single bar is a non-short-circuit OR, which gives
        // the same result here because both sides are plain comparisons.
        if (status == 1 | status == 6) {
            tv_title.setText("添加手机号码");
            text_text1.setText("手机号: ");
            et_username.setFocusable(true);
            et_username.setFocusableInTouchMode(true);
            et_username.setLongClickable(true);
            text_rela3.setVisibility(View.VISIBLE);
            text_rela4.setVisibility(View.VISIBLE);
            et_username.setCursorVisible(true);
        }
        if (status == 2) {
            tv_title.setText("验证原手机号");
            // With a saved login id, the old number is shown in the label through
            // Constants.getPhoneFormat and the field is locked, because sendCode, postCode and
            // gologin then use the saved id instead of the field text; with an empty id the user
            // types the old number.
            if (userInfo.getLogin_id().equals("")) {
                text_text1.setText("旧手机号: ");
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.setLongClickable(true);
            } else {
                text_text1.setText("旧手机号: " + Constants.getPhoneFormat(userInfo.getLogin_id()));
                et_username.setFocusable(false);
                et_username.setFocusableInTouchMode(false);
                et_username.setLongClickable(false);
            }

            // check_pwd offers the other way to check the old number; tapping it in mode 2
            // switches to mode 3 through onClick.
            check_pwd.setText("或密码验证");
            check_pwd.setVisibility(View.VISIBLE);
        }
        if (status == 3) {
            tv_title.setText("验证原手机号");
            if (userInfo.getLogin_id().equals("")) {
                text_text1.setText("旧手机号: ");
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.setLongClickable(true);
            } else {
                text_text1.setText("旧手机号: " + Constants.getPhoneFormat(userInfo.getLogin_id()));
                et_username.setFocusable(false);
                et_username.setFocusableInTouchMode(false);
                et_username.setLongClickable(false);
            }
            check_pwd.setText("或验证码验证");
            check_pwd.setVisibility(View.VISIBLE);
            // Password mode hides text_rela2 and shows text_rela3, and its register tap goes to
            // gologin, which reads only the number and et_password.
            text_rela2.setVisibility(View.GONE);
            text_rela3.setVisibility(View.VISIBLE);
        }
        if (status == 4) {
            tv_title.setText("绑定新手机号");
            text_text1.setText("新手机号: ");
            et_username.setFocusable(true);
            et_username.setFocusableInTouchMode(true);
            et_username.setLongClickable(true);
            text_rela3.setVisibility(View.VISIBLE);
            text_rela4.setVisibility(View.VISIBLE);
            // requestFocus puts the cursor in the number field so the new number can be typed at
            // once.
            et_username.requestFocus();
        }
        if (status == 5) {
            tv_title.setText("更改密码");
            text_text1.setText("手机号: ");
            et_username.setFocusable(true);
            et_username.setFocusableInTouchMode(true);
            et_username.setLongClickable(true);
            text_rela3.setVisibility(View.VISIBLE);
            text_rela4.setVisibility(View.VISIBLE);
            et_username.requestFocus();

        }
        // Every mode switch also resets the send state: the countdown goes back to 60, sending is
        // allowed again, any pending tick is removed, the button label returns to its first text
        // and the code field is emptied for the new step.
        num = 60;
        boolsend = true;
        if (handler != null) {
            handler.removeCallbacks(runnable1);
        }
        et_text.setText("发送验证码");
        et_code.setText("");
    }

    private void checkBtn() {
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();
        String code = et_code.getText().toString();
        if (username.equals(""))
            return;
        if (code.equals(""))
            return;
        if (password.equals(""))
            return;
        if (password2.equals(""))
            return;
    }

    /**
     * page_layout is the screen background; tapping it hides the soft keyboard.
     */
    @OnClick({R.id.page_layout, R.id.rela_back, R.id.et_text, R.id.eyeImage, R.id.eyeImage2, R.id.et_register, R.id.check_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.page_layout:
                Constants.hideSoftKeyboard(view, context);
                break;
            case R.id.eyeImage:
                if (iseye) {
                    iseye = false;
                    eyeImage.setImageResource(R.drawable.gray_eye);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method re-renders the text, and setSelection
                    // then puts the cursor back at the end of the password.
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    iseye = true;
                    eyeImage.setImageResource(R.drawable.blue_eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }

                break;
            case R.id.eyeImage2:
                if (iseye2) {
                    iseye2 = false;
                    eyeImage2.setImageResource(R.drawable.gray_eye);
                    et_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password2.setSelection(et_password2.getText().toString().length());
                } else {
                    iseye2 = true;
                    eyeImage2.setImageResource(R.drawable.blue_eye);
                    et_password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
                break;
            case R.id.et_text:
                sendCode();
                break;
            case R.id.et_register:
                // In password mode the button checks the old number through a login request; every
                // other mode goes through the SMS code check in postCode.
                if (status == 3)
                    gologin();
                else
                    postCode();//提交
                break;
            case R.id.rela_back: //返回
                finish();
                break;
            case R.id.check_pwd:
                // Only modes 2 and 3 show check_pwd, so other modes keep their status; initView
                // then redraws the screen for the swapped mode and resets the code state.
                if (status == 2)
                    status = 3;
                else if (status == 3)
                    status = 2;
                initView();
                break;
        }
    }

    /*登录请求*/
    private void gologin() {
        // Checks ownership of the old number with a password login, type 1 and type2 1. On result
        // 0 it moves status to 4 and rebuilds the screen for binding a new number; any other
        // result shows the server's error message.
        String username = et_username.getText().toString();
        // In modes 2 and 3 a saved login id takes priority over the field, which initView locked
        // in that case; with no saved id the typed number is used.
        if ((status == 2 | status == 3) && !userInfo.getLogin_id().equals(""))
            username = userInfo.getLogin_id();
        String password = et_password.getText().toString();

        if (password.equals("")) {
            VendingServiceApi.ShowMsg("请输入密码", this);
            return;
        }
        mdialog.show();

        final LoginRequest request = new LoginRequest();
        request.setMobile(username);
        // The password is sent as the old password, because this request only checks it.
        request.setOldpwd(password);
        request.setType(1);
        request.setType2(1);
        vendingServiceApi.getLogin(context, request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    LoginResponse loginResponse = response.body();
                    mdialog.dismiss();
                    // Result 0 means the password matched; status 4 plus initView opens the
                    // new-number form and resets the send state.
                    if (loginResponse.getResult() == 0) {
                        //登陆成功
                        status = 4;
                        initView();
                        Constants.showMsg(context, "验证成功", Toast.LENGTH_LONG);
                    } else {
                        String rspMsg = loginResponse.getError().getMessage().toString();
                        VendingServiceApi.ShowMsg(rspMsg, context);
                    }
                } else {
                    mdialog.dismiss();
                    VendingServiceApi.ShowMsg("服务器连接错误", context);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                mdialog.dismiss();
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, throwable);
                LogUtils.d(TAG, "--->", "查询失败");
                VendingServiceApi.ShowMsg("服务器连接错误", context);
            }

        });
    }

    //提交
    private void postCode() {
        // Validates the form for the current mode, then sends the number and code for
        // verification; what happens after a successful check depends on status.
        String username = et_username.getText().toString();
        if ((status == 2 | status == 3) && !userInfo.getLogin_id().equals(""))
            username = userInfo.getLogin_id();
        String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();
        String code = et_code.getText().toString();

        // Mode 2 checks only that a code was entered. Modes 1, 4, 5 and 6 need the number, the
        // code and two matching passwords, checked in that order so the first gap found is the one
        // reported.
        if (status == 2) {
            if (code.equals("")) {
                VendingServiceApi.ShowMsg("请输入验证码", this);
                return;
            }
        } else {
            if (username.equals("")) {
                VendingServiceApi.ShowMsg("请输入手机号", this);
                return;
            }
            if (code.equals("")) {
                VendingServiceApi.ShowMsg("请输入验证码", this);
                return;
            }
            if (password.equals("")) {
                VendingServiceApi.ShowMsg("请输入密码", this);
                return;
            }
            if (password2.equals("")) {
                VendingServiceApi.ShowMsg("请再次输入密码", this);
                return;
            }
            // The two passwords must match exactly; for example "abc" and "abc " are rejected,
            // since equals compares every character, trailing spaces included.
            if (!password.equals(password2)) {
                VendingServiceApi.ShowMsg("您两次输入的密码不一致", this);
                return;
            }
            if (status == 2 && code.equals("")) {
                VendingServiceApi.ShowMsg("请输入验证码", this);
                return;
            }
        }

        SmsCodeVerifyRequest request = new SmsCodeVerifyRequest();
        request.setMobile(username);
        request.setCode(code);
        // In modes other than 2 the dialog stays up through the chained request, because
        // postLoginInfo and postRegisterInfo do not show it themselves and only dismiss it in
        // their own callbacks.
        mdialog.show();
        vendingServiceApi.getSmsCodeVerify(context, request)
                .enqueue(new Callback<SmsCodeVerifyResponse>() {
                    @Override
                    public void onResponse(Call<SmsCodeVerifyResponse> call, Response<SmsCodeVerifyResponse> response) {
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                            SmsCodeVerifyResponse smsVerifyResponse = response.body();
                            if (smsVerifyResponse.getResult() == 0) {

                                // Mode 2 finishes here by moving to mode 4; mode 5 sets the new
                                // password and logs in; modes 1, 4 and 6 bind the number to the
                                // account.
                                if (status == 2) {
                                    //原手机号验证成功
                                    mdialog.dismiss();
                                    status = 4;
                                    initView();
                                    Constants.showMsg(context, "验证成功", Toast.LENGTH_LONG);
                                } else if (status == 5) {
                                    //修改密码后登陆
                                    postLoginInfo();
                                } else {
                                    postRegisterInfo();

                                }

                            } else {
                                mdialog.dismiss();
                                Constants.displayToast(smsVerifyResponse.getError().getMessage().toString(), context);
                            }
                        } else {
                            mdialog.dismiss();
                            Constants.displayToast("", context, 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<SmsCodeVerifyResponse> call, Throwable throwable) {
                        mdialog.dismiss();
                        Constants.displayToast("", context, 1);
                    }
                });
    }

    private void postLoginInfo() {
        // These values are final so the callback can store exactly the number and password that
        // were sent.
        final String mobile = et_username.getText().toString();
        final String pwd = et_password.getText().toString();
        LoginRequest request = new LoginRequest();
        request.setMobile(mobile);//手机号
        request.setNewpwd(pwd);
        // Sets the new password for the typed number, passed as newpwd with type 3 and type2 2; it
        // runs only after postCode accepted the SMS code for that number.
        request.setType(3);//登陆类型
        request.setType2(2);
        vendingServiceApi.getLogin(context, request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                mdialog.dismiss();
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {

                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getResult() == 0) {
                        // On result 0 the stored login is updated with the server's type and user
                        // id plus the number and new password, and saved before the screen stack
                        // is cleared.
                        userInfo.setType(loginResponse.getType());
                        userInfo.setLogin_pwd(pwd);
                        userInfo.setLogin_id(mobile);
                        userInfo.setUserId("" + loginResponse.getUser_id());
                        vendingServiceApi.saveLoginInfo(context, userInfo);
                        try {
                            // finishAllActivity closes the activities registered with AppManager,
                            // this one included since onCreate registered it, and MainActivity is
                            // then started; the try block keeps an exception here from escaping
                            // the callback.
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String rspMsg = loginResponse.getError().getMessage().toString();
                        new VendingServiceApi().ShowMsg(rspMsg, context);
                        // On a failed result the server's message is shown, and its result code is
                        // then passed to queryCode.
                        queryCode(loginResponse.getResult());
                    }
                } else {
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                Constants.displayToast("", context, 1);
                mdialog.dismiss();

            }

        });
    }

    private void sendCode() {
        // Requests an SMS code, type 1, for the resolved number; a tap while boolsend is false,
        // during a request or the countdown, does nothing.
        if (boolsend) {
            String username = et_username.getText().toString();
            if ((status == 2 | status == 3) && !userInfo.getLogin_id().equals(""))
                username = userInfo.getLogin_id();
            if (username.equals("")) {
                VendingServiceApi.ShowMsg("请输入手机号", context);
                return;
            }
            SmsCodeSendRequest request = new SmsCodeSendRequest();
            request.setMobile(username);//手机号
            request.setType(1);//类型
            // Cleared before the request goes out, so taps while it is in flight are ignored.
            boolsend = false;
            et_text.setText("获取中...");
            vendingServiceApi.getSmsCodeSend(context, request)
                    .enqueue(new Callback<SmsCodeSendResponse>() {
                        @Override
                        public void onResponse(Call<SmsCodeSendResponse> call, Response<SmsCodeSendResponse> response) {
                            if (response.isSuccessful()) {
                                try {
                                    SmsCodeSendResponse smsSend = response.body();
                                    if (smsSend == null) {
                                        boolsend = true;
                                        Constants.displayToast("获取失败", context);
                                    } else if (smsSend.getResult() == 0) {
                                        // A delay of 0 runs the first tick right away, so the
                                        // label shows the count of 60 as soon as the send
                                        // succeeds.
                                        handler.postDelayed(runnable1, 0);
                                    } else {
                                        boolsend = true;
                                        et_text.setText("重新获取");
                                        Constants.displayToast(smsSend.getError().getMessage().toString(), context);
                                    }
                                } catch (Exception exception) {
                                    boolsend = true;
                                    LogUtils.d(TAG, "There is an error");
                                    exception.printStackTrace();
                                }

                            } else {
                                boolsend = true;
                                et_text.setText("重新获取");
                                Constants.displayToast("", context, 1);
                            }
                        }

                        @Override
                        public void onFailure(Call<SmsCodeSendResponse> call, Throwable throwable) {
                            // A network failure re-enables sending and restores the button text.
                            boolsend = true;
                            et_text.setText("获取验证码");
                            Constants.displayToast("", context, 1);
                        }
                    });
        }
    }

    /*添加成功*/
    private void postRegisterInfo() {

        // Binds the typed number and password to the account; it runs only after postCode accepted
        // the code, and it relies on the dialog postCode already showed.
        final String mobile = et_username.getText().toString();
        final String pwd = et_password.getText().toString();
        String pwd2 = et_password2.getText().toString();

        BindUserRequest request = new BindUserRequest();
        // A null or empty saved user id is sent as 0; otherwise the id string is parsed, so "42"
        // becomes 42, and a non-numeric id would throw NumberFormatException here.
        request.setUser_id(userInfo.getUserId() != null && !userInfo.getUserId().equals("") ? Integer.parseInt(userInfo.getUserId()) : 0);
        request.setMobile(mobile);
        request.setPassword(pwd);
        request.setType(1);
        request.setType2(1);
        request.setRetain(2);
        vendingServiceApi.bindUser(context, request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                mdialog.dismiss();
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {

                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                    LoginResponse bindUserResponse = response.body();
                    if (bindUserResponse.getResult() == 0) {
                        // The bind only counts as done when the server also returns a positive
                        // user id; result 0 with a user id of 0 still shows the failure toast.
                        if (bindUserResponse.getUser_id() > 0) {
                            // A fresh UserInfo is built and saved instead of updating userInfo,
                            // holding the service base URL, the number as both login id and
                            // nickname, the password, and the server's type and user id.
                            UserInfo InfoUser = new UserInfo();
                            InfoUser.setAppurl("http://service.example/api/index/rest/");
                            InfoUser.setLogin_id(mobile);
                            InfoUser.setLogin_pwd(pwd);
                            InfoUser.setType(bindUserResponse.getType());
                            InfoUser.setUserId("" + bindUserResponse.getUser_id());
                            InfoUser.setNickname(mobile);
                            vendingServiceApi.saveLoginInfo(context, InfoUser);
                            Constants.displayToast("添加成功", context);
                            //更新之前的页面
                            Intent intent = getIntent();
                            intent.putExtra("flag", 1);
                            setResult(1, intent);
                            finish();

                        } else {
                            Constants.displayToast("添加失败", context);
                        }
                    } else {
                        Constants.displayToast(bindUserResponse.getError().getMessage().toString(), context);
                    }
                } else {
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                mdialog.dismiss();
                LogUtils.d("--->", "查询失败");
                Constants.displayToast("", context, 1);
            }

        });
    }

    //用于接收所有的消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace of one countdown: the first tick after a send shows 60 and leaves num at 59,
            // and ticks go on showing 60 down to 1. The 61st tick, sixty seconds after the first,
            // finds num at 0, re-enables sending, restores 60 and removes the pending runnable1.
            if (msg.what == 1) {
                boolsend = false;
                if (num == 0) {
                    boolsend = true;
                    et_text.setText("重新获取");
                    // reset the countdown for the next send
                    num = 60;
                    if (handler != null)
                        handler.removeCallbacks(runnable1);
                } else {
                    et_text.setText("已发送" + "(" + num + ")");
                    // The smaller text size is set on every tick and is not changed back when the
                    // countdown ends.
                    et_text.setTextSize(12);
                    num = num - 1;
                }
            } else if (msg.what == 2) {
                // runnable2 ticks need no handling
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears runnable1's self-reposting and any queued messages, so no tick touches the views
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
