/*
 * Lets a user reset a forgotten password in two server round trips. First an SMS code is requested
 * for the entered mobile number; then the code is verified and, if accepted, the new password is
 * sent through the login endpoint. onClick dispatches every tap by view id. The send path starts a
 * once-per-second countdown in which runnable1 posts a message to handler, which redraws the send
 * button and stops the loop at zero. The flags boolsend, pwdiseye and repwdiseye are shared by the
 * click handler, the Retrofit callbacks and handler, all on the main thread.
 */
package com.garridex.park.activity.user.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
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
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.LoginRequest;
import com.garridex.park.api.model.LoginResponse;
import com.garridex.park.api.model.SmsCodeSendRequest;
import com.garridex.park.api.model.SmsCodeSendResponse;
import com.garridex.park.api.model.SmsCodeVerifyRequest;
import com.garridex.park.api.model.SmsCodeVerifyResponse;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetActivity extends BaseActivity {
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.regi_linear)
    LinearLayout regiLinear;

    @BindView(R.id.regi_username)
    EditText regiUsername;
    @BindView(R.id.regi_pwd)
    EditText regiPwd;
    @BindView(R.id.regi_repwd)
    EditText regiRepwd;
    @BindView(R.id.regi_identifying_code)
    EditText regiIdentifyingCode;

    @BindView(R.id.regi_username_image)
    TextView regiUsernameImage;
    @BindView(R.id.regi_pwd_image)
    ImageView regiPwdImage;
    @BindView(R.id.regi_repwd_image)
    ImageView regiRepwdImage;
    /**
     * Repeats itself every second while the SMS-code countdown runs. It is cancelled either by
     * handler when the count reaches zero or by onDestroy.
     */
    private Runnable runnable1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        context = this;
        tvTitle.setText("重置密码");
        layout_title.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        tvTitle.setTextColor(ContextCompat.getColor(context,R.color.black));
        tvBtn.setVisibility(View.GONE);
        image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        // The stored login record loaded here is later updated with the new password and type
        // after a successful reset, then saved again.
        userInfo = vendingServiceApi.getLoginInfo(context);


        runnable1 = new Runnable() {
            @Override
            public void run() {
                // The tick is sent before the re-post. Because the message is handled only after
                // run returns, the next run is already queued when handler reaches zero and calls
                // removeCallbacks, so that call really ends the loop.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                //设置毫秒值，重复执行该runnable
                handler.postDelayed(this, 1000);
            }
        };


        Constants.setKeyListener(regiUsername);
        Constants.setKeyListener(regiPwd);
        Constants.setKeyListener(regiRepwd);
    }

    /**
     * Every listed id reaches this one method. Each validation failure returns early with a
     * message, so no request is sent.
     */
    @OnClick({R.id.rela_back, R.id.regi_username_image, R.id.regi_pwd_image, R.id.regi_repwd_image ,R.id.save_commit,R.id.page_layout})
    public void onClick(View view) {
        // Declared before the switch because several cases share these names. Each case reads the
        // values afresh from the input fields.
        String phone;
        String username;
        String code;
        String pwd;
        String repwd;
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.page_layout:
                Constants.hideSoftKeyboard(view, context);
                break;
            case R.id.regi_username_image:
                phone = regiUsername.getText().toString();
                // An empty number and one rejected by Constants.isMobileNO get different messages,
                // and neither reaches the network.
                if (phone.equals("")) {
                    Constants.displayToast("请输入手机号码", context);
                    return;
                } else if (!Constants.isMobileNO(phone)) {
                    Constants.displayToast("请输入正确的手机号码", context);
                    return;
                }

                // boolsend is false while a send request is in flight or the countdown runs, so
                // taps in those states are ignored silently.
                if (boolsend) {
                    // Greys the button and clears boolsend before enqueueing, so a second tap
                    // cannot send twice. Each failure branch below calls status 1 to re-enable it.
                    changeRegiUsernameImageStatus(2);
                    SmsCodeSendRequest smsCodeSendRequest = new SmsCodeSendRequest();
                    smsCodeSendRequest.setMobile(phone);
                    smsCodeSendRequest.setType(1);
                    vendingServiceApi.getSmsCodeSend(context, smsCodeSendRequest).enqueue(new Callback<SmsCodeSendResponse>() {
                        @Override
                        public void onResponse(Call<SmsCodeSendResponse> call, Response<SmsCodeSendResponse> response) {
                            if (response.isSuccessful()) {
                                try {
                                    SmsCodeSendResponse smsCodeSendResponse = response.body();
                                    // A successful HTTP response can still have no body. That case
                                    // is treated as a failure and re-enables the button.
                                    if (smsCodeSendResponse == null) {
                                        // 获取失败
                                        changeRegiUsernameImageStatus(1);
                                        Constants.showMsg(context, "获取失败", Toast.LENGTH_LONG);
                                    } else {
                                        // Result 0 means the code was sent. num is reset to 60,
                                        // the countdown starts with zero delay and keeps the
                                        // button disabled, and regi_linear is made visible.
                                        if (smsCodeSendResponse.getResult() == 0) {
                                            //SMS验证码下发 成功
                                            num = 60;
                                            // handler is null once onDestroy has run, so no
                                            // countdown starts for an activity that is already
                                            // gone.
                                            if (handler != null) {
                                                handler.postDelayed(runnable1, 0);
                                            }
                                            regiLinear.setVisibility(View.VISIBLE);
                                        } else {
                                            changeRegiUsernameImageStatus(1);
                                            // Only results 450 and 447 show the server's own error
                                            // text. Any other non-zero result shows the generic
                                            // failure message.
                                            if (smsCodeSendResponse.getResult() == 450 ||
                                                    smsCodeSendResponse.getResult() == 447
                                                    ) {
                                                String result = smsCodeSendResponse.getError().getMessage().toString();
                                                Constants.showMsg(context, result, Toast.LENGTH_LONG);
                                            } else {
                                                Constants.showMsg(context, "获取失败", Toast.LENGTH_LONG);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.d(TAG, "There is an error");
                                    e.printStackTrace();
                                    changeRegiUsernameImageStatus(1);
                                    Constants.showMsg(context, "获取失败", Toast.LENGTH_LONG);
                                }
                            } else {
                                changeRegiUsernameImageStatus(1);
                                Constants.showMsg(context, "获取失败", Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onFailure(Call<SmsCodeSendResponse> call, Throwable t) {
                            changeRegiUsernameImageStatus(1);
                            Constants.showMsg(context, "获取失败", Toast.LENGTH_LONG);
                        }
                    });
                }
                break;
            case R.id.regi_pwd_image:
                // pwdiseye true means the password is shown as plain text with the blue eye. Each
                // tap flips between that state and masked text with the grey eye.
                if (pwdiseye) {
                    pwdiseye = false;
                    regiPwdImage.setImageResource(R.drawable.gray_eye);
                    regiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is placed back
                    // at the end of the text.
                    Editable etable = regiPwd.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    pwdiseye = true;
                    regiPwdImage.setImageResource(R.drawable.blue_eye);
                    regiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = regiPwd.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;

            case R.id.regi_repwd_image:
                // The same toggle for the repeat field, tracked separately by repwdiseye.
                if (repwdiseye) {
                    repwdiseye = false;
                    regiRepwdImage.setImageResource(R.drawable.gray_eye);
                    regiRepwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Editable etable = regiRepwd.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    repwdiseye = true;
                    regiRepwdImage.setImageResource(R.drawable.blue_eye);
                    regiRepwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = regiRepwd.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.save_commit:
                // The number is validated again because it is read anew from the field rather than
                // taken from the send step.
                phone = regiUsername.getText().toString();
                if (phone.equals("")) {
                    Constants.showMsg(context, "请输入手机号码", Toast.LENGTH_SHORT);
                    return;
                } else if (!Constants.isMobileNO(phone)) {
                    Constants.showMsg(context, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                code = regiIdentifyingCode.getText().toString();
                pwd = regiPwd.getText().toString();
                repwd = regiRepwd.getText().toString();
                //===判断验证码是否为空
                if (code.equals("")) {
                    Constants.showMsg(context,"请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
        int pwdLength = pwd.length();
                // Password rules are checked in this order: length 8 to 16 inclusive, no space,
                // none of <, > or /, and equal to the repeat. For example, a 9-character password
                // containing a space passes both length checks and is stopped at the space check.
                if (pwdLength < 8) {
                    Constants.showMsg(context,getResources().getText(R.string.update_red_text3).toString(), Toast.LENGTH_SHORT);
                    return;
                }
                if (pwdLength > 16) {
                    Constants.showMsg(context,getResources().getText(R.string.update_red_text4).toString(), Toast.LENGTH_SHORT);
                    return;
                }
                if ((pwd.indexOf(" ") != -1)) {
                    Constants.showMsg(context,getResources().getText(R.string.update_red_text5).toString(), Toast.LENGTH_SHORT);
                    return;
                }
                // The non-short-circuit | evaluates all three indexOf calls, but the outcome
                // equals that of ||.
                if (((pwd.indexOf("<") != -1) | (pwd.indexOf(">") != -1) | (pwd.indexOf("/") != -1))) {
                    Constants.showMsg(context,getResources().getText(R.string.update_red_text6).toString(), Toast.LENGTH_SHORT);
                    return;
                }
                if (!pwd.equals(repwd)) {
                    Constants.showMsg(context,getResources().getText(R.string.update_red_text7).toString(), Toast.LENGTH_SHORT);
                    return;
                }
                // Only the phone number and code go to the verify call. The password stays in the
                // captured locals until verification succeeds.
                SmsCodeVerifyRequest smsCodeVerifyRequest = new SmsCodeVerifyRequest();
                smsCodeVerifyRequest.setMobile(phone);
                smsCodeVerifyRequest.setCode(code);
                // On success this dialog stays up through postData1. Each failure branch of the
                // verify call dismisses it.
                mdialog.show();
                vendingServiceApi.getSmsCodeVerify(context, smsCodeVerifyRequest).enqueue(new Callback<SmsCodeVerifyResponse>() {
                    @Override
                    public void onResponse(Call<SmsCodeVerifyResponse> call, Response<SmsCodeVerifyResponse> response) {
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                            SmsCodeVerifyResponse smsCodeVerifyResponse = response.body();
                            // On result 0 the flow continues in postData1 with the same phone and
                            // password. Any other result shows the server's error message.
                            if (smsCodeVerifyResponse.getResult() == 0) {
                                //验证码校验成功
                                postData1(code, phone, pwd);
                            } else {
                                mdialog.dismiss();
                                Constants.displayToast(smsCodeVerifyResponse.getError().getMessage().toString(), context);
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
                break;
        }
    }

    /**
     * 登录接口调用
     */
    private void postData1(final String Verify, final String Username, final String Password) {
        // Sends the mobile number and new password through the login endpoint with type 3 and
        // type2 2.
        mdialog.show();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMobile(Username);
        loginRequest.setNewpwd(Password);
        loginRequest.setType(3);
        loginRequest.setType2(2);
        vendingServiceApi.getLogin(context, loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d("LoginResponse", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    LoginResponse loginResponse = response.body();
                    // On result 0 the local login record takes the new password and the type
                    // returned by the server, is saved, and the activity closes. onDestroy then
                    // dismisses the dialog.
                    if (loginResponse.getResult() == 0) {
                        userInfo.setLogin_pwd(Password);
                        userInfo.setType(loginResponse.getType());
                        vendingServiceApi.saveLoginInfo(context, userInfo);
                        vendingServiceApi.ShowMsg("重置成功", context);
                        finish();

                    } else {
                        // A non-zero result shows the server's error text and leaves the form open
                        // so the user can try again.
                        mdialog.dismiss();
                        String result = loginResponse.getError().getMessage().toString();
                        vendingServiceApi.ShowMsg(result, context);
                    }
                } else {
                    mdialog.dismiss();
                    vendingServiceApi.ShowMsg("服务器连接错误", context);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                mdialog.dismiss();
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                vendingServiceApi.ShowMsg("服务器连接错误", context);
            }
        });
    }

    /**
     * Seconds left in the resend countdown. It is set to 60 each time a code is sent and counted
     * down by handler.
     */
    private int num = 60;
    /**
     * True when the send button accepts a tap. False while a send request or the countdown is
     * active.
     */
    private boolean boolsend = true;

    /**
     * Status 1 re-enables the send button (blue background, boolsend true) and status 2 disables
     * it (grey, boolsend false). Other values change nothing.
     */
    private void changeRegiUsernameImageStatus(int status) {
        if (status == 1) {
            regiUsernameImage.setBackgroundResource(R.drawable.bg_round_rect_blue2);
            boolsend = true;
        } else if (status == 2) {
            regiUsernameImage.setBackgroundResource(R.drawable.bg_round_rect_grey2);
            boolsend = false;
        }
    }

    private boolean pwdiseye = false;
    private boolean repwdiseye = false;
    /**
     * Receives the countdown ticks posted by runnable1 and updates the send button on the main
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick keeps the button grey and disabled. With num starting at 60, the
                    // first tick shows (60) and each later one shows a number one lower. The tick
                    // after (1) finds num at 0; that 61st tick, about 60 seconds after the first,
                    // re-enables the button, shows the retry text and cancels runnable1.
                    boolsend = false;
                    regiUsernameImage.setBackgroundResource(R.drawable.bg_round_rect_grey2);
                    //更新显示
                    if (num == 0) {
                        boolsend = true;
                        regiUsernameImage.setBackgroundResource(R.drawable.bg_round_rect_blue2);
                        regiUsernameImage.setText("重新获取");
                        //移除runnable里面的东西
                        removeCallbacks(runnable1);
                        num = 0;
                    } else {
                        regiUsernameImage.setText("(" + num + ")重新获取");
                        num--;
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog, which can still be showing after a successful reset calls finish.
        if (mdialog != null) {
            mdialog.dismiss();
        }
        if (handler != null) {
            // Cancels any queued tick so runnable1 stops once the activity is destroyed. Nulling
            // handler also keeps a late send callback from starting a new countdown.
            handler.removeCallbacks(runnable1);
            handler = null;
        }
    }
}
