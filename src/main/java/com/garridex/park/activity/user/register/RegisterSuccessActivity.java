/*
 * Shows the registration-complete screen. Tapping `btn1` closes every activity `AppManager`
 * tracks, opens `MainActivity` and finishes this one.
 */
package com.garridex.park.activity.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.MainActivity;
import com.garridex.park.utils.AppManager;

/**
 * 注册完成页，btn1 进入首页
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.btn1)
    Button btn1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before `setContentView`; requesting it afterwards
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_success);
        // Binding must follow `setContentView`, otherwise the views it looks up do not exist yet.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                // The earlier screens (login and the registration steps) are closed first, so back
                // from the home screen leaves the app.
                AppManager.getAppManager().finishAllActivity();
                // `context` was set to this activity in `BaseActivity.onCreate`.
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
        }
    }
}
