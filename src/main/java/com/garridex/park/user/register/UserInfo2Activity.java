/*
 * Second registration step that collects one text value and sends it to the server as the user's
 * photo_id through editUser. Typing in text_edit recolors btn2 through checkBtn; btn2 submits the
 * value, while btn1 skips the step. Both a successful submit and the skip open
 * RegisterSuccessActivity, finish this screen and ask AppManager to close UserInfoActivity, which
 * registered itself there. On a successful response the stored login info is reloaded, given the
 * new photo_id and saved back before navigating.
 */
package com.garridex.park.user.register;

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

/**注册完善用户信息
 */
public class UserInfo2Activity extends BaseActivity {

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text_edit)
    EditText text_edit;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_info2);
        ButterKnife.bind(this);

        context = this;
        mdialog = new MyProgressDialog(context,"",R.anim.animloading);

        //添加监听事件
        text_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit so the submit button's look matches whether the field
                // is empty.
                checkBtn();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns false without calling the superclass, so the base key handling, including the usual
     * back-key behaviour, is not run for this screen; leaving goes through rela_back or the two
     * buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Only the background changes: grey first, then blue if the field is non-empty, so "" stays
     * grey and "a" turns blue. btn2 stays clickable, so onClick repeats the empty check.
     */
    private void checkBtn() {
        String code = text_edit.getText().toString();
        btn2.setBackgroundResource(R.drawable.bg_round_rect_grey7);
        if (code.equals("")) {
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
                startActivity(new Intent(context, RegisterSuccessActivity.class));
                finish();
                // Any exception from AppManager is printed and swallowed, so the jump to the
                // success screen already started is not undone.
                try {
                    AppManager.getAppManager().finishActivity(UserInfoActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn2:
                String code = text_edit.getText().toString();
                if (code.equals("")) {
                    return;
                }
                saveTvBtn(code);
                break;
        }
    }

    private void saveTvBtn(String code) {
        EditUserRequest request = new EditUserRequest();
        request.setPhoto_id(code);
        // enqueue sends the request in the background, and Retrofit delivers the callback on the
        // main thread, so the UI calls in it are made there.
        vendingServiceApi.editUser(context, request).enqueue(new Callback<EditUserResponse>() {

            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {
                LogUtils.d("GetInstallInfoRespons","--->：查询成功");
                if(response.isSuccessful()){
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    EditUserResponse estateResponse = response.body();

                    if(estateResponse.getResult() == 0)   // 返回结果 0：成功；其他：失败
                    {
                        // The stored login info is read fresh, given the new photo_id and written
                        // back, so its other saved fields keep their stored values.
                        userInfo = vendingServiceApi.getLoginInfo(context);
                        userInfo.setPhoto_id(code);
                        vendingServiceApi.saveLoginInfo(context, userInfo);

                        Intent intent = new Intent(context,RegisterSuccessActivity.class);
                        startActivity(intent);
                        finish();
                        try {
                            AppManager.getAppManager().finishActivity(UserInfoActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        //返回的错误信息
                        Object error = estateResponse.getError();
                        // Non-zero result: the error object's text is logged and shown as a toast.
                        String errorMsg = error.toString();
                        LogUtils.d(TAG, "EditUserResponse", "--error--->：" + errorMsg);
                        Constants.displayToast(errorMsg, context);
                    }
                }
                else {
                    // Non-2xx HTTP status: a toast with an empty message and mode 1 is shown, the
                    // same as a network failure in onFailure.
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {
                LogUtils.d(TAG, "--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                Constants.displayToast("", context, 1);
            }
        });
    }

}
