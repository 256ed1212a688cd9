/*
 * Lets the user type one text value, sends it as photo_id in an edit-user request, and on success
 * writes it into the saved login info and moves on to RegisterSuccessActivity. The second button
 * turns blue only while the text box holds something, and clicking it with empty text does
 * nothing. The first button skips the request and takes the same route onward. Both routes finish
 * this activity and also ask AppManager to finish UserInfoActivity.
 */
package com.garridex.park.activity.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.EditUserRequest;
import com.garridex.park.api.model.EditUserResponse;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfo2Activity extends BaseActivity {


    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.text_edit)
    EditText text_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_info2);
        ButterKnife.bind(this);
        context = this;

        // 进度对话框
        mdialog = new MyProgressDialog(context, "",R.anim.animloading);

        // Recolours btn2 on every edit, including deletions, so clearing the box turns it grey
        // again.
        text_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Starts from grey and switches to blue only when the text is non-empty, so the colour always
     * follows the current content: typing "a" gives blue, deleting it gives grey. Only the look
     * changes; btn2 stays clickable.
     */
    private void checkBtn() {
        String id = text_edit.getText().toString();
        btn2.setBackgroundResource(R.drawable.bg_round_rect_grey7);
        if (id.equals("")) {
            return;
        }
        btn2.setBackgroundResource(R.drawable.bg_round_rect_blue);
    }

    @OnClick({R.id.rela_back, R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.btn1:
                // Skip route: no request is sent and nothing is written to the login info.
                Intent intent = new Intent(context, RegisterSuccessActivity.class);
                startActivity(intent);
                finish();
                // An exception thrown by AppManager is only printed and does not escape the click
                // handler, after this activity has already been finished.
                try {
                    AppManager.getAppManager().finishActivity(UserInfoActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn2:
                String id = text_edit.getText().toString();
                // The grey colour does not block the click, so the empty check is repeated here.
                if (id.equals("")) {
                    return;
                }
                saveTvBtn(id);
                break;
        }
    }

    private void saveTvBtn(final String id) {
        EditUserRequest editUserRequest = new EditUserRequest();
        editUserRequest.setPhoto_id(id);
        Call<EditUserResponse> call = vendingServiceApi.editUser(context, editUserRequest);
        call.enqueue(new Callback<EditUserResponse>() {

            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {

                //请求处理,输出结果
                LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                // Retrofit delivers this callback on the main thread. A non-2xx reply ends in the
                // generic toast below, and a 2xx reply must still carry result code 0.
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    EditUserResponse result = response.body();
                    int errorcode = result.getResult();
                    if (errorcode == 0) {
                        // The login info is fetched, only photo_id is changed on it, and it is
                        // handed back to saveLoginInfo.
                        userInfo = vendingServiceApi.getLoginInfo(context);
                        userInfo.setPhoto_id(id);
                        vendingServiceApi.saveLoginInfo(context, userInfo);
                        Intent intent = new Intent(context, RegisterSuccessActivity.class);
                        startActivity(intent);
                        finish();
                        try {
                            AppManager.getAppManager().finishActivity(UserInfoActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero result code shows the server's error text and leaves the user
                        // on this screen to try again.
                        String errormsg = result.getError().toString();
                        LogUtils.d(TAG, "EditUserResponse", "--error--->：" + errormsg);
                        Constants.displayToast(errormsg, context);
                    }
                } else {
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {

                // Network failure or an unreadable reply: the call and the throwable are logged,
                // and the same generic toast as for a non-2xx reply is shown.
                LogUtils.d(TAG, "--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                Constants.displayToast("", context, 1);

            }

        });

    }

    /**
     * Returns false for every key without calling the superclass, so no key, back included,
     * reaches the default Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
