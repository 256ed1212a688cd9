/*
 * Runs one screen through several phone and password steps, chosen by the integer status: adding a
 * phone number, checking the current number by SMS code or by password, binding a new number, and
 * changing the password. onCreate maps the incoming type extra to a starting status, and initView
 * redraws the form for the current status and resets the SMS countdown. Submitting sends either a
 * password login check (gologin) or an SMS code check (postCode). A passed check either moves
 * status to 4 and redraws, or chains into postLoginInfo or postRegisterInfo, which on success save
 * login info and close the screen. sendCode requests an SMS code and starts a one-second Handler
 * countdown that blocks sending again until it ends.
 */
package com.garridex.park.user.set;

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
 * 手机号添加、验证、绑定及修改密码
 */

public class ConfirmActivity extends BaseActivity {


    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.text_text1)
    TextView text_text1;

    /**
     * Declared as a TextView, but its text is read as the mobile number by every request method
     * and it has a TextWatcher; initView switches whether it can be focused and edited.
     */
    @BindView(R.id.et_username)
    TextView et_username;

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password2)
    EditText et_password2;

    @BindView(R.id.eyeImage)
    ImageView eyeImage;
    @BindView(R.id.eyeImage2)
    ImageView eyeImage2;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_text)
    TextView et_text;
    @BindView(R.id.et_register)
    Button et_register;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text_rela1)
    RelativeLayout text_rela1;
    @BindView(R.id.text_rela2)
    RelativeLayout text_rela2;
    @BindView(R.id.text_rela3)
    RelativeLayout text_rela3;
    @BindView(R.id.text_rela4)
    RelativeLayout text_rela4;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.check_pwd)
    TextView check_pwd;

    /**
     * Read from the intent only in onCreate to pick the starting status; after that only status
     * changes, through check_pwd clicks and passed checks.
     */
    private int type = 1; //1 添加手机号码，2 验证原手机号，3 更改密码，4 添加手机号码
    //1 添加手机号码，2 验证码验证原手机号，3 密码验证原手机号，4 绑定新手机号，5 更改密码，6 添加手机号码
    private int status = 1;

    /**
     * True while et_password shows plain text; each eyeImage click flips it. iseye2 does the same
     * for et_password2.
     */
    private boolean iseye = false;
    private boolean iseye2 = false;
    private String codeStr = "";
    /**
     * Seconds left in the SMS countdown; the handler counts it down and resets it to 60 at the
     * end, and initView also resets it.
     */
    private int num = 60;
    /**
     * sendCode does nothing while this is false. It is false from the moment a send request starts
     * and through the countdown, and true again after a failed send, at the countdown's end, or in
     * initView.
     */
    private boolean boolsend = true;

    private int ischeckTerms = 0;//是否同意条款 0 不同意，1 同意

    /**
     * Order matters here: the window feature before the content view, binding after the content
     * view, and initView last because it reads userInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        // A window feature has to be requested before setContentView adds content, which is why
        // this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.activity_confirm);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        layout_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // initView sets the title again for every status, so this text is only shown until then.
        tv_title.setText("添加手机号码");
        tv_title.setTextColor(ContextCompat.getColor(context, R.color.black));
        tv_btn.setVisibility(View.GONE);
        image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));


        // Without a "type" extra the field keeps its default of 1.
        type = getIntent().getIntExtra("type", type);

        // Example: type 3 gives status 5, the change-password form; a type outside 1 to 4 leaves
        // status at 1, the add-phone form.
        if (type == 1) {
            status = 1;
        }
        if (type == 2) {
            status = 2;
        }
        if (type == 3) {
            status = 5;
        }
        if (type == 4) {
            status = 6;
        }


        // initView and the request methods read the stored login id from this object in statuses 2
        // and 3.
        userInfo = vendingServiceApi.getLoginInfo(context);
        // One progress dialog shared by all requests; each callback branch that ends a request
        // flow dismisses it.
        mdialog = new MyProgressDialog(ConfirmActivity.this, "", R.anim.animloading);

        // Each run queues a what == 1 tick and then reschedules itself one second later. When num
        // reaches 0 the handler removes the pending repost; this works because the tick message is
        // handled after the repost has already been queued.
        runnable1 = new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                handler.postDelayed(this, 1000);
            }
        };
        runnable2 = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 1000);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        };
        // Each of the four watched fields calls checkBtn on every change; this one also logs the
        // current length of the number.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String et_str = et_username.getText().toString();
                LogUtils.e("mobile.length--->", et_str.length() + "");
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registering here lets AppManager.finishAllActivity in postLoginInfo close this screen
        // along with the rest.
        AppManager.getAppManager().addActivity(this);
        initView();
    }


    private void initView() {

        // Every call starts from the same base: the first two rows shown, rows 3 and 4 and the
        // switch link hidden. Each status block below only adds to that base.
        text_rela1.setVisibility(View.VISIBLE);
        text_rela2.setVisibility(View.VISIBLE);
        text_rela3.setVisibility(View.GONE);
        text_rela4.setVisibility(View.GONE);
        check_pwd.setVisibility(View.GONE);
        // Statuses 1 and 6 (types 1 and 4) draw the same add-phone form. The non-short-circuit |
        // on two booleans gives the same result as ||.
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
        // When a login id is stored, it is shown formatted in the label and the input is locked,
        // and sendCode, postCode and gologin send that stored id instead of the field; with an
        // empty id the user types the old number.
        if (status == 2) {
            tv_title.setText("验证原手机号");
            String login_id = userInfo.getLogin_id();
            if (login_id.equals("")) {
                text_text1.setText("旧手机号: ");
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.setLongClickable(true);
            } else {
                String oldmobile = Constants.getPhoneFormat(userInfo.getLogin_id());
                text_text1.setText("旧手机号: " + oldmobile);
                et_username.setFocusable(false);
                et_username.setFocusableInTouchMode(false);
                et_username.setLongClickable(false);

            }
            // The link offers switching to password checking; the check_pwd click turns status 2
            // into 3.
            check_pwd.setText("或密码验证");
            check_pwd.setVisibility(View.VISIBLE);
        }
        // Password variant of status 2: row 2 is hidden and row 3 shown, and the link offers
        // switching back to the SMS code check.
        if (status == 3) {
            tv_title.setText("验证原手机号");
            String login_id = userInfo.getLogin_id();
            if (login_id.equals("")) {
                text_text1.setText("旧手机号: ");
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.setLongClickable(true);
            } else {
                String oldmobile = Constants.getPhoneFormat(userInfo.getLogin_id());
                text_text1.setText("旧手机号: " + oldmobile);
                et_username.setFocusable(false);
                et_username.setFocusableInTouchMode(false);
                et_username.setLongClickable(false);

            }
            check_pwd.setText("或验证码验证");
            check_pwd.setVisibility(View.VISIBLE);
            text_rela2.setVisibility(View.GONE);
            text_rela3.setVisibility(View.VISIBLE);
        }
        // Reached only after the old number passed a check, either by code in postCode or by
        // password in gologin.
        if (status == 4) {
            tv_title.setText("绑定新手机号");
            text_text1.setText("新手机号: ");
            et_username.setFocusable(true);
            et_username.setFocusableInTouchMode(true);
            et_username.setLongClickable(true);
            text_rela3.setVisibility(View.VISIBLE);
            text_rela4.setVisibility(View.VISIBLE);
            et_username.requestFocus();
        }
        // Change-password form; postCode sends it to postLoginInfo after the code passes.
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
        // Ends any running countdown, so that switching modes or reaching status 4 mid-countdown
        // allows sending again. Example: the countdown shows 35 when the check passes, status
        // becomes 4, num returns to 60, the label reads "发送验证码" and the code field is cleared.
        num = 60;
        boolsend = true;
        if (handler != null) {
            handler.removeCallbacks(runnable1);
        }
        et_text.setText("发送验证码");
        et_code.setText("");
    }


    private void checkBtn() {

        String mobile = et_username.getText().toString();
        String pwd = et_password.getText().toString();
        String pwd2 = et_password2.getText().toString();
        String code = et_code.getText().toString();
        if (mobile.equals("")) {
            return;
        }
        if (code.equals("")) {
            return;
        }
        if (pwd.equals("")) {
            return;
        }
        if (pwd2.equals("")) {
            return;
        }

    }

    /**
     * One handler for all clickable views, dispatched on the view id.
     */
    @OnClick({R.id.rela_back, R.id.et_register, R.id.et_text, R.id.eyeImage, R.id.eyeImage2, R.id.page_layout, R.id.check_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.et_register:
                //密码验证走登录校验，其余走短信验证码校验
                if (status == 3) {
                    gologin();
                } else {
                    postCode();
                }
                break;
            case R.id.et_text:
                // et_text acts as the send-code button, and its label also shows the countdown.
                sendCode();
                break;
            case R.id.eyeImage:

                // Switches between masked and plain-text display; setSelection then puts the
                // cursor at the end of the text.
                if (iseye == true) {
                    iseye = false;
                    eyeImage.setImageResource(R.drawable.gray_eye);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    iseye = true;
                    eyeImage.setImageResource(R.drawable.blue_eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }

                break;
            case R.id.eyeImage2:

                // Same toggle for the second password field, with its own flag and icon.
                if (iseye2 == true) {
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
            case R.id.page_layout:
                // Tapping the page background hides the soft keyboard.
                Constants.hideSoftKeyboard(v, context);
                break;
            case R.id.check_pwd://切换验证码验证与密码验证
                // Only statuses 2 and 3 swap, and the link is visible only in those two. initView
                // then redraws the form and also resets the countdown.
                if (status == 2) {
                    status = 3;
                } else if (status == 3) {
                    status = 2;
                }
                initView();
                break;
        }

    }

    /**
     * 原手机号密码验证
     */
    private void gologin() {
        // In statuses 2 and 3 a stored login id takes priority over the typed number.
        String mobile = et_username.getText().toString();
        if (status == 2 | status == 3) {
            if (!userInfo.getLogin_id().equals("")) {
                mobile = userInfo.getLogin_id();
            }
        }
        String pwd = et_password.getText().toString();
        // Only the password field is checked before the request; the typed number may be empty
        // when no login id is stored.
        if (pwd.equals("")) {
            vendingServiceApi.ShowMsg("请输入验证码", this);
            return;
        }

        // The dialog is dismissed in every callback branch below.
        mdialog.show();

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(mobile);
        loginRequest.setOldpwd(pwd);
        // This request sends the old password with type 1 and type2 1; postLoginInfo reuses
        // LoginRequest with the new password, type 3 and type2 2.
        loginRequest.setType(1);
        loginRequest.setType2(1);

        vendingServiceApi.getLogin(context, loginRequest).enqueue(new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    LoginResponse bindUserResponse = response.body();
                    mdialog.dismiss();
                    int Results = bindUserResponse.getResult();

                    // Result 0 means the password matched: status moves to 4 and the form redraws
                    // as the bind-new-number step. Any other result shows the server's error
                    // message and leaves the form as it was.
                    if (Results == 0) {

                        status = 4;
                        initView();
                        Constants.showMsg(context, "验证成功", 1);


                    } else {
                        String msg = bindUserResponse.getError().getMessage().toString();
                        vendingServiceApi.ShowMsg(msg, context);
                    }

                } else {
                    // A response outside the success range shows a connection error and keeps the
                    // current status.
                    mdialog.dismiss();
                    vendingServiceApi.ShowMsg("服务器连接错误", context);

                }


            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network or conversion failure: the dialog is closed and the call and error are
                // logged.
                mdialog.dismiss();
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                vendingServiceApi.ShowMsg("服务器连接错误", context);
            }
        });

    }

    private void postCode() {
        // The number is chosen the same way as in gologin and sendCode, so the code is checked
        // against the number it was sent to.
        String mobile = et_username.getText().toString();
        if (status == 2 | status == 3) {
            if (!userInfo.getLogin_id().equals("")) {
                mobile = userInfo.getLogin_id();
            }

        }
        String pwd = et_password.getText().toString();
        String pwd2 = et_password2.getText().toString();
        String code = et_code.getText().toString();

        // Status 2 needs only the code, because the number is already known. The other statuses
        // that reach here (1, 4, 5, 6) need the number, code and both passwords, and the two
        // passwords must match. Example: status 5 with "abc" and "abd" stops at the mismatch
        // message and sends no request.
        if (status == 2) {
            if (code.equals("")) {
                vendingServiceApi.ShowMsg("请输入验证码", this);
                return;
            }
        } else {

            if (mobile.equals("")) {
                vendingServiceApi.ShowMsg("请输入手机号", this);
                return;
            } else if (code.equals("")) {
                vendingServiceApi.ShowMsg("请输入验证码", this);
                return;
            } else if (pwd.equals("")) {
                vendingServiceApi.ShowMsg("请输入密码", this);
                return;
            } else if (pwd2.equals("")) {
                vendingServiceApi.ShowMsg("请再次输入密码", this);
                return;
            } else if (pwd2 != null && !pwd.equals(pwd2)) {
                vendingServiceApi.ShowMsg("您两次输入的密码不一致", this);
                return;
            } else if (status == 2 && code.equals("")) {
                vendingServiceApi.ShowMsg("请输入验证码", this);
                return;

            }

        }

        // Only the number and code go to the verify call; the passwords are read again later by
        // the chained request.
        SmsCodeVerifyRequest smsCodeRequest = new SmsCodeVerifyRequest();
        smsCodeRequest.setMobile(mobile);
        smsCodeRequest.setCode(code);

        // On a passed check outside status 2 the dialog is left open here; postLoginInfo or
        // postRegisterInfo dismisses it in its own callbacks.
        mdialog.show();
        vendingServiceApi.getSmsCodeVerify(context, smsCodeRequest).enqueue(new Callback<SmsCodeVerifyResponse>() {

            @Override
            public void onResponse(Call<SmsCodeVerifyResponse> call, final Response<SmsCodeVerifyResponse> response) {
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());

                    SmsCodeVerifyResponse smsCodeSendResponse = response.body();
                    if (smsCodeSendResponse.getResult() == 0) {

                        // Status 2 moves to 4 and redraws; status 5 goes on to postLoginInfo;
                        // statuses 1, 4 and 6 go on to postRegisterInfo. Status 3 never gets here,
                        // because onClick sends it to gologin.
                        if (status == 2) {
                            mdialog.dismiss();
                            status = 4;
                            initView();
                            Constants.showMsg(context, "验证成功", 1);
                        } else {
                            if (status == 5) {
                                postLoginInfo();
                            } else {
                                postRegisterInfo();
                            }

                        }

                    } else {
                        // A failed code check closes the dialog and shows the server's message;
                        // status and fields stay as they were.
                        mdialog.dismiss();
                        String error_str = smsCodeSendResponse.getError().getMessage().toString();
                        Constants.displayToast(error_str, context);
                    }
                } else {
                    mdialog.dismiss();
                    Constants.displayToast("", context, 1);
                }

            }

            @Override
            public void onFailure(Call<SmsCodeVerifyResponse> call, Throwable t) {
                mdialog.dismiss();
                Constants.displayToast("", context, 1);
            }
        });

    }

    /**
     * 更新密码
     */
    private void postLoginInfo() {

        // Uses the typed number, not the stored login id, together with the new password. This
        // runs with the dialog from postCode still showing.
        final String mobile = et_username.getText().toString();
        final String pwd = et_password.getText().toString();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(mobile);
        loginRequest.setNewpwd(pwd);
        loginRequest.setType(3);
        loginRequest.setType2(2);
        vendingServiceApi.getLogin(context, loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                mdialog.dismiss();
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {


                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    LoginResponse loginResponse = response.body();
                    int result = loginResponse.getResult();
                    // On success the loaded userInfo is updated with type, password, number and
                    // user id and saved. Then every activity registered with AppManager is closed
                    // and MainActivity is started; any exception from this step is only printed.
                    if (result == 0) {


                        userInfo.setType(loginResponse.getType());
                        userInfo.setLogin_pwd(pwd);//密码
                        userInfo.setLogin_id(mobile);//手机号
                        int id = loginResponse.getUser_id();
                        userInfo.setUserId(id + ""); //userId
                        vendingServiceApi.saveLoginInfo(context, userInfo);

                        try {
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Error path: the server message is shown through a new VendingServiceApi
                        // instance, and the same result code is passed on to queryCode.
                        String error_str = loginResponse.getError().getMessage().toString();
                        VendingServiceApi vendingServiceApi = new VendingServiceApi();
                        vendingServiceApi.ShowMsg(error_str, context);
                        int code_result = loginResponse.getResult(); //返回码（0成功）
                        queryCode(code_result);
                    }
                } else {
                    Constants.displayToast("", context, 1);

                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The dialog from postCode is also closed when the request fails.
                Constants.displayToast("", context, 1);
                mdialog.dismiss();
            }
        });
    }

    //验证码倒计时
    Handler handler = new Handler() {
        // Only what == 1 ticks from runnable1 are handled. Trace: num 60 shows "已发送(60)" and
        // becomes 59, and so on down to showing 1 and becoming 0. The next tick, about 60 seconds
        // after the first, restores the label, resets num to 60, allows sending again and cancels
        // the pending repost.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                boolsend = false;
                if (num == 0) {
                    boolsend = true;
                    num = 60;
                    et_text.setText("重新获取");
                    if (handler != null) {
                        handler.removeCallbacks(runnable1);
                    }
                } else {
                    et_text.setText("已发送(" + num + ")");
                    et_text.setTextSize(12);
                    num--;
                }
            }
        }
    };

    /**
     * Assigned in onCreate; sendCode starts it and initView and the handler remove it.
     */
    private Runnable runnable1;
    private Runnable runnable2;

    @Override
    protected void onDestroy() {
        // Clears pending ticks and reposts so the self-scheduling runnable stops updating views
        // after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void sendCode() {

        // Taps while a send request is pending or a countdown is running are ignored.
        if (boolsend == true) {
            String mobile = et_username.getText().toString();
            // Same number choice as postCode, so the code is later verified against the number it
            // was sent to.
            if (status == 2 | status == 3) {
                if (!userInfo.getLogin_id().equals("")) {
                    mobile = userInfo.getLogin_id();
                }
            }
            if (mobile.equals("")) {
                vendingServiceApi.ShowMsg("请输入手机号", context);
                return;
            }


            SmsCodeSendRequest smsCodeRequest = new SmsCodeSendRequest(); //发送手机短信验证码
            smsCodeRequest.setMobile(mobile);
            smsCodeRequest.setType(1);
            // Set before the request so the button shows progress, and boolsend blocks repeated
            // taps until a callback runs.
            et_text.setText("获取中...");
            boolsend = false;
            vendingServiceApi.getSmsCodeSend(context, smsCodeRequest).enqueue(new Callback<SmsCodeSendResponse>() {

                @Override
                public void onResponse(Call<SmsCodeSendResponse> call, final Response<SmsCodeSendResponse> response) {
                    // Sending is allowed again by default; it is blocked once more only if the
                    // countdown actually starts below.
                    boolsend = true;
                    if (response.isSuccessful()) {

                        try {
                            final SmsCodeSendResponse smsCodeSendResponse = response.body();
                            if (smsCodeSendResponse == null) {
                                Constants.displayToast("获取失败", context);
                            } else {
                                if (smsCodeSendResponse.getResult() == 0) {
                                    boolsend = false;
                                    // A delay of 0 makes the first tick show "已发送(60)" at once.
                                    handler.postDelayed(runnable1, 0);
                                } else {
                                    // A refused send restores the label so the user can request
                                    // again, and shows the server's error message.
                                    et_text.setText("重新获取");
                                    String errmsg = smsCodeSendResponse.getError().getMessage().toString();
                                    Constants.displayToast(errmsg, context);
                                }
                            }

                        } catch (Exception e) {
                            LogUtils.d(TAG, "There is an error");
                            e.printStackTrace();
                        }
                    } else {

                        et_text.setText("重新获取");
                        Constants.displayToast("", context, 1);
                    }

                }

                @Override
                public void onFailure(Call<SmsCodeSendResponse> call, Throwable t) {
                    // Network failure allows sending again and resets the label text.
                    boolsend = true;
                    et_text.setText("获取验证码");
                    Constants.displayToast("", context, 1);
                }
            });

        }


    }

    private void postRegisterInfo() {


        // Reads the typed number and password; this runs with the dialog from postCode still open.
        final String mobile = et_username.getText().toString();
        final String pwd = et_password.getText().toString();
        et_password2.getText().toString();


        //注册请求类BindUserRequest
        BindUserRequest registerRequest = new BindUserRequest();
        // A null or empty stored user id sends 0; otherwise the stored id string is parsed to an
        // int.
        int user_id = 0;
        if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            user_id = Integer.parseInt(userInfo.getUserId());
        }
        registerRequest.setUser_id(user_id);
        registerRequest.setMobile(mobile);//手机号
        registerRequest.setPassword(pwd);
        registerRequest.setType(1);
        registerRequest.setType2(1);
        registerRequest.setRetain(2);
        // bindUser returns a LoginResponse like the login calls, so result, user id and type are
        // read the same way.
        vendingServiceApi.bindUser(context, registerRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                mdialog.dismiss();
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {

                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    final LoginResponse loginResponse = response.body();

                    if (loginResponse.getResult() == 0) {
                        //成功

                        if (loginResponse.getUser_id() > 0) {
                            // The saved record is a new UserInfo rather than the loaded userInfo;
                            // its nickname is set to the mobile number.
                            UserInfo info = new UserInfo();
                            info.setAppurl("http://api.example/api/index/rest/");
                            info.setLogin_id(mobile);
                            info.setLogin_pwd(pwd);
                            info.setType(loginResponse.getType());
                            info.setUserId(loginResponse.getUser_id() + "");
                            info.setNickname(mobile);
                            vendingServiceApi.saveLoginInfo(context, info);
                            Constants.displayToast("添加成功", context);

                            // The caller gets result code 1 and the launching intent with extra
                            // "flag" set to 1 before this screen finishes.
                            Intent intent = getIntent();
                            intent.putExtra("flag", 1);
                            setResult(1, intent);
                            finish();
                        } else {
                            // Result 0 but a user id of 0 or below is treated as failure, and
                            // nothing is saved.
                            Constants.displayToast("添加失败", context);
                        }
                    } else {

                        String resulttStr = loginResponse.getError().getMessage().toString();
                        Constants.displayToast(resulttStr, context);
                    }

                } else {
                    Constants.displayToast("", context, 1);
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network failure closes the dialog and leaves the form as it was.
                mdialog.dismiss();
                LogUtils.d("--->", "查询失败");

                Constants.displayToast("", context, 1);
            }
        });
    }


}
