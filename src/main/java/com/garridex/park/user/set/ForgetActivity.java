/*
 * Runs a reset-password screen: the user enters a phone number, requests an SMS code, then types
 * the code and a new password twice and submits. A successful code request starts a
 * once-per-second countdown, in which runnable1 posts to handler and the shared boolsend flag
 * keeps the request button disabled until the count runs out. Submitting checks the inputs
 * locally, then verifies the code with the server, and only when it is accepted calls postData1 to
 * send the new password. A successful reply updates and saves the stored login info and finishes
 * the activity.
 */
package com.garridex.park.user.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.garridex.park.api.api.VendingServiceApi;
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

/**
 * ButterKnife binds the annotated fields in onCreate, and every click ID listed on onClick is
 * routed to that single method.
 */
public class ForgetActivity extends BaseActivity {
        @BindView(R.id.layout_title)   RelativeLayout layout_title;
        @BindView(R.id.rela_back)      RelativeLayout rela_back;
        @BindView(R.id.image_back)     ImageView image_back;
        @BindView(R.id.text)           TextView text;
        @BindView(R.id.tv_title)       TextView tvTitle;
        @BindView(R.id.tv_btn)         TextView tvBtn;
        @BindView(R.id.regi_username)  EditText regiUsername;
        @BindView(R.id.regi_identifying_code)  EditText regiIdentifyingCode;
        @BindView(R.id.regi_pwd)       EditText regiPwd;
        @BindView(R.id.regi_repwd)       EditText regiRepwd;
        @BindView(R.id.regi_username_image)    TextView regiUsernameImage;
        @BindView(R.id.regi_linear)            LinearLayout regiLinear;
        @BindView(R.id.regi_pwd_image)          ImageView regiPwdImage;
        @BindView(R.id.regi_repwd_image )       ImageView regiRepwdImage;
        
        /**
         * The countdown tick. It is posted only after a code request succeeds, and it is removed
         * when the count reaches zero or the activity is destroyed.
         */
        private Runnable runnable1;
        /**
         * True while the matching password field shows plain text; each tap on its eye icon flips
         * the value.
         */
        private boolean pwdiseye=false;
        private boolean repwdiseye=false;
        /**
         * Seconds left in the countdown. It is reset to 60 before each countdown starts and
         * lowered by one on each tick.
         */
        private int num=60;
        /**
         * False while a code request is in flight or the countdown is running; while it is false,
         * a tap on the request button sends nothing.
         */
        private boolean boolsend=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this call
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);                      //去除标题栏
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        // context has to be set before the calls below, which use it for colours and for loading
        // the login info.
        context=this;
        tvTitle.setText("重置密码");
        layout_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        tvBtn.setVisibility(View.GONE);
        image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        // The dialog is shown during the verify and reset calls and is dismissed on every failure
        // path.
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        // Loaded now so that postData1 can change the password in it and save it after a
        // successful reset.
        userInfo = vendingServiceApi.getLoginInfo(context);

        // countdown tick: posts message 1 every second
        runnable1 = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                // The message is queued before the next tick is scheduled, so when handleMessage
                // sees zero, its removeCallbacks finds that pending tick and the loop stops.
                handler.postDelayed(this, 1000);
            }
        };
        Constants.setKeyListener(regiUsername);
        Constants.setKeyListener(regiPwd);
        Constants.setKeyListener(regiRepwd);
    }

    @OnClick({R.id.rela_back, R.id.regi_username_image, R.id.save_commit, R.id.page_layout,
            R.id.regi_pwd_image, R.id.regi_repwd_image})
    public void onClick(View v) {
            switch (v.getId()) {
                    case R.id.rela_back:
                            finish();
                            break;
                    // Tapping the page background hides the soft keyboard.
                    case R.id.page_layout:
                            Constants.hideSoftKeyboard(v, context);
                           break;
                    case R.id.regi_pwd_image:
                        // Switches between masked and plain text by swapping the transformation
                        // method, swaps the eye icon to match, then puts the cursor after the last
                        // character so typing continues at the end.
                        if (pwdiseye){
                            pwdiseye=false;
                            regiPwdImage.setImageResource(R.drawable.gray_eye);
                            regiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            regiPwd.setSelection(regiPwd.getText().toString().length());
                        }else {
                            pwdiseye=true;
                            regiPwdImage.setImageResource(R.drawable.blue_eye);
                            regiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            regiPwd.setSelection(regiPwd.getText().toString().length());
                        }
                        break;
                    case R.id.regi_repwd_image:
                        // The same toggle for the confirmation field, tracked by repwdiseye.
                        if (repwdiseye){
                            repwdiseye=false;
                            regiRepwdImage.setImageResource(R.drawable.gray_eye);
                            regiRepwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            regiRepwd.setSelection(regiRepwd.getText().toString().length());
                        }else {
                            repwdiseye=true;
                            regiRepwdImage.setImageResource(R.drawable.blue_eye);
                            regiRepwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            regiRepwd.setSelection(regiRepwd.getText().toString().length());
                        }
                        break;
                    // The checks run in order and stop at the first failure with a message: phone
                    // not empty and accepted by isMobileNO, code not empty, password 8 to 16
                    // characters inclusive, no space, none of <, > or /, and equal to the
                    // confirmation. For example, "abc 12345" is 9 characters long, passes both
                    // length checks and stops at the space check.
                    case R.id.save_commit:
                        String regiusername=regiUsername.getText().toString();
                        if (regiusername.equals("")) {
                            Constants.showMsg(context,"请输入手机号码",Toast.LENGTH_SHORT);
                            return;
                        }else if (!Constants.isMobileNO(regiusername)) {
                            Constants.showMsg(context,"请输入正确的手机号码",Toast.LENGTH_SHORT);
                            return;
                        }
                        String regi_identifyingcode=regiIdentifyingCode.getText().toString();
                        String regipwd=regiPwd.getText().toString();
                        String reregipwd=regiRepwd.getText().toString();
                        if (regi_identifyingcode.equals("")) {
                                Constants.showMsg(context,"请输入验证码",Toast.LENGTH_SHORT);
                                return;
                        }else if (regipwd.length() < 8){
                            Constants.showMsg(context,getResources().getText(R.string.update_red_text3).toString(),Toast.LENGTH_SHORT);
                            return;
                        }else if (regipwd.length() > 16){
                            Constants.showMsg(context,getResources().getText(R.string.update_red_text4).toString(),Toast.LENGTH_SHORT);
                            return;
                        }else if (regipwd.indexOf(" ") != -1){
                            Constants.showMsg(context,getResources().getText(R.string.update_red_text5).toString(),Toast.LENGTH_SHORT);
                            return;
                        }else if (regipwd.indexOf("<") != -1 | regipwd.indexOf(">") != -1 | regipwd.indexOf("/") != -1){
                            Constants.showMsg(context,getResources().getText(R.string.update_red_text6).toString(),Toast.LENGTH_SHORT);
                            return;
                        }else if (!regipwd.equals(reregipwd)) {
                            Constants.showMsg(context,getResources().getText(R.string.update_red_text7).toString(),Toast.LENGTH_SHORT);
                            return;
                        }else {
                            final String regi_username=regiusername;
                            final String regi_identifying_code=regi_identifyingcode;
                            final String regi_pwd=regipwd;
                            // Only the phone and the code go to the verify call; the new password
                            // waits in the final locals until the server accepts the code.
                            SmsCodeVerifyRequest request = new SmsCodeVerifyRequest();
                            request.setMobile(regi_username);
                            request.setCode(regi_identifying_code);
                            mdialog.show();
                            vendingServiceApi.getSmsCodeVerify(context, request)
                                    .enqueue(new Callback<SmsCodeVerifyResponse>() {
                                        @Override
                                        public void onResponse(Call<SmsCodeVerifyResponse> call, Response<SmsCodeVerifyResponse> response) {
                                            if (response.isSuccessful()) {
                                                LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                                                SmsCodeVerifyResponse loginResponse = response.body();
                                                // Result 0 means the code was accepted. The dialog
                                                // stays open because postData1 shows it again and
                                                // takes over from here.
                                                if (loginResponse.getResult() == 0) {
                                                    postData1(regi_identifying_code,regi_username, regi_pwd);
                                                } else {
                                                    mdialog.dismiss();
                                                    Constants.displayToast(loginResponse.getError().getMessage().toString(),
                                                            context);
                                                }
                                            } else {
                                                // An HTTP error status and a network failure both
                                                // end in the same generic toast and a closed dialog.
                                                mdialog.dismiss();
                                                Constants.displayToast("",
                                                context,1);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<SmsCodeVerifyResponse> call, Throwable t) {
                                            mdialog.dismiss();
                                                    Constants.displayToast("",context,1);
                                        }
                                    });

                        }
                        break;
                    // Requests an SMS code, after the same phone-number checks used on submit.
                    case R.id.regi_username_image:
                        String regi_username_text = regiUsername.getText().toString();
                        if (regi_username_text.equals("")) {
                            Constants.displayToast("请输入手机号码",context);
                            return;
                        }else if (!Constants.isMobileNO(regi_username_text)){
                            Constants.displayToast("请输入正确的手机号码",context);
                            return;
                        }
                        if (boolsend){
                            // The button is disabled before the request goes out. Every failure
                            // branch below enables it again with status 1, while success leaves it
                            // disabled for the countdown.
                            changeRegiUsernameImageStatus(2);
                            SmsCodeSendRequest request = new SmsCodeSendRequest();
                            request.setMobile(regi_username_text);
                            request.setType(1);
                            vendingServiceApi.getSmsCodeSend(context, request)
                                    .enqueue(new Callback<SmsCodeSendResponse>() {
                                        @Override
                                        public void onResponse(Call<SmsCodeSendResponse> call, Response<SmsCodeSendResponse> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                        SmsCodeSendResponse smsCodeSendResponse = response.body();
                                                        if (smsCodeSendResponse == null) {
                                                            changeRegiUsernameImageStatus(1);
                                                            Constants.showMsg(context,"获取失败",Toast.LENGTH_LONG);
                                                        } else if (smsCodeSendResponse.getResult() == 0) {
                                                            // Resetting num here gives a full count of 60 even
                                                            // when an earlier countdown has already ended at
                                                            // zero.
                                                            num = 60;
                                                            if (handler != null) {
                                                                // handler is null once onDestroy has run, so a reply
                                                                // that arrives later starts no countdown.
                                                                handler.postDelayed(runnable1, 0);
                                                            }
                                                            regiLinear.setVisibility(View.VISIBLE);
                                                        } else if (smsCodeSendResponse.getResult() == 450 | smsCodeSendResponse.getResult() == 447) {
                                                                changeRegiUsernameImageStatus(1);
                                                                String result = smsCodeSendResponse.getError().getMessage().toString();
                                                                Constants.showMsg(context,result,Toast.LENGTH_LONG);
                                                        } else {
                                                                changeRegiUsernameImageStatus(1);
                                                                Constants.showMsg(context,"获取失败",Toast.LENGTH_LONG);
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
                                            Constants.showMsg(context,"获取失败",Toast.LENGTH_LONG);
                                        }
                                    });
                        }
                        break;
            }
    }

    /**
     * Built with the no-argument constructor during the activity's construction, so messages reach
     * the looper of that thread and handleMessage can update views directly.
     */
    Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        // Each tick disables the button again, so boolsend stays false for the
                        // whole count.
                        boolsend=false;
                            regiUsernameImage.setBackgroundResource( R.drawable.bg_round_rect_grey2);
                            // Traced from num = 60: tick 1 shows (60) and leaves 59, tick 60 shows
                            // (1) and leaves 0, and tick 61 takes this branch, enabling the button
                            // and stopping the ticks about 60 seconds after the code was sent.
                            if (num == 0) {
                                boolsend=true;
                                    regiUsernameImage.setBackgroundResource( R.drawable.bg_round_rect_blue2);
                                    regiUsernameImage.setText("重新获取");
                                    // Called on the handler itself, this removes the tick that
                                    // run() scheduled just before this message was handled.
                                    removeCallbacks(runnable1);
                                    num = 0;
                            } else {
                                    regiUsernameImage.setText("(" + num + ")重新获取");
                                    num--;
                            }
                    } else if (msg.what == 2) {
                    }
            }
    };

    /**
     * Builds the reset request from the phone number and the new password with type 3 and type2 2.
     * It runs only after the server has accepted the SMS code.
     */
    private void postData1(String code,String mobile,String regi_pwd) {
            mdialog.show();
            LoginRequest request = new LoginRequest();
            request.setMobile(mobile);
            request.setNewpwd(regi_pwd);
            request.setType(3);
            request.setType2(2);
            vendingServiceApi.getLogin(context, request)
                    .enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                    // Logs the request URL before checking the status.
                                    LogUtils.syso(TAG, call.request().url());
                                    LogUtils.d("LoginResponse", "--->：查询成功");
                                    if (response.isSuccessful()) {
                                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                                            LoginResponse loginResponse = response.body();
                                            // On result 0, the stored login info takes the new
                                            // password and the type returned by the server, is
                                            // saved again, and the screen closes.
                                            if (loginResponse.getResult() == 0) {
                                                    userInfo.setLogin_pwd(regi_pwd);
                                                    userInfo.setType(loginResponse.getType());
                                                    vendingServiceApi.saveLoginInfo(context, userInfo);
                                                    vendingServiceApi.ShowMsg("重置成功", context);
                                                    ForgetActivity.this.finish();
                                            } else {
                                                    mdialog.dismiss();
                                                    // A non-zero result shows the server's error text;
                                                    // reading it assumes the reply carries an error
                                                    // object.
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
     * Status 1 enables the code button with the blue background, status 2 disables it with the
     * grey one, and any other value changes nothing.
     */
    private void changeRegiUsernameImageStatus(int i) {
        if (i == 1){
                regiUsernameImage.setBackgroundResource( R.drawable.bg_round_rect_blue2);
                boolsend=true;
        } else if(i == 2){
                regiUsernameImage.setBackgroundResource( R.drawable.bg_round_rect_grey2);
                boolsend=false;
        }
    }
    @Override
    protected void onDestroy() {
            super.onDestroy();
            // The successful reset path finishes without closing the dialog, so it is dismissed
            // here.
            if(mdialog != null){
                mdialog.dismiss();
            }
            if (handler != null) {

                // Removing the pending tick stops further countdown messages, and nulling handler
                // makes a late SMS reply skip starting a new countdown.
                handler.removeCallbacks(runnable1);
                handler=null;
            }
    }
}
