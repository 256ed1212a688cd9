/*
 * Settings screen that shows the signed-in user's phone number and handles taps on back, change or
 * add phone, change password, user agreement and log out. showPhone loads the login info into the
 * inherited userInfo field. onClick reads that same field to choose the phone flow, so showPhone
 * has to run in onCreate before any tap. When the phone screen reports success, onActivityResult
 * calls showPhone again to reload the info and redisplay the number.
 */
package com.garridex.park.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.TermsActivity;
import com.garridex.park.activity.user.set.ConfirmActivity;
import com.garridex.park.activity.user.set.ForgetActivity;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.Constants;

/**
 * 设置：绑定/更换手机号、修改密码、用户协议、退出登录
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // supportRequestWindowFeature must be called before setContentView, otherwise the window
        // rejects the feature request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        text_text1 = (TextView) findViewById(R.id.text_text1);
        findViewById(R.id.rela_back).setOnClickListener(this);
        findViewById(R.id.text_rela1).setOnClickListener(this);
        findViewById(R.id.text_rela2).setOnClickListener(this);
        findViewById(R.id.text_rela3).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        showPhone();
    }

    /**
     * 显示当前绑定的手机号（中间四位隐藏），未绑定时提示绑定
     */
    private void showPhone() {
        userInfo = vendingServiceApi.getLoginInfo(context);
        String phone = userInfo.getLogin_id();
        // Null and the empty string both count as no phone, the same test onClick uses to choose
        // the confirm type.
        if (phone != null && !phone.equals("")) {
            text_text1.setText(Constants.getPhoneFormat(phone));
        } else {
            text_text1.setText("未绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.text_rela1:
                // With a bound phone the number is changed (verify the old one, then bind the new
                // one: type 2); without one a phone is added (type 4).
                Intent intent = new Intent(context, ConfirmActivity.class);
                String phone = userInfo.getLogin_id();
                intent.putExtra("type", (phone != null && !phone.equals("")) ? 2 : 4);
                // Request code 1 is matched in onActivityResult, so only a result from this launch
                // refreshes the number.
                startActivityForResult(intent, 1);
                break;
            case R.id.text_rela2:
                startActivity(new Intent(context, ForgetActivity.class));
                break;
            case R.id.text_rela3:
                startActivity(new Intent(context, TermsActivity.class).putExtra("name", "用户协议"));
                break;
            case R.id.btn1:
                // Logout clears the stored login, finishes every activity tracked by AppManager,
                // then opens the login screen. finish() is also called, so this screen closes even
                // when it is not in the tracked stack.
                vendingServiceApi.finishLogin(context);
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ConfirmActivity answers 1 after a phone was bound and the login info was saved.
        if (requestCode == 1 && resultCode == 1) {
            showPhone();
        }
    }
}
