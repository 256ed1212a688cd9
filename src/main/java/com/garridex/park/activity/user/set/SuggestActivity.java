/*
 * Shows a feedback screen where the user types text and sends it to a server. onCreate binds the
 * views, styles the title bar and loads the logged-in user. It also watches the text box and turns
 * the submit button blue when the text is non-empty and grey when it is empty. onClick either
 * closes the screen or, when there is text, calls postCommit. postCommit shows a progress dialog
 * and sends the user id and text asynchronously; when the reply's result is 0 it shows a toast and
 * closes the screen. The dialog is dismissed on both the response path and the failure path.
 */
package com.garridex.park.activity.user.set;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.PostSuggestRequest;
import com.garridex.park.api.model.Response;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class SuggestActivity extends BaseActivity {
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    /**
     * Holds the feedback text; its length decides both the button colour and whether submitting
     * goes ahead.
     */
    @BindView(R.id.memoText)
    EditText memoText;
    @BindView(R.id.postBtn)
    TextView postBtn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_suggest);
        // Must follow setContentView so the ids resolve in the inflated layout; the bound fields
        // are null before this call.
        ButterKnife.bind(this);
        context = this;
        // Created here, before any click can happen, because postCommit shows it without checking.
        mdialog=new MyProgressDialog(this, "", R.anim.animloading);

        layout_title.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

        tv_title.setText(getResources().getString(R.string.suggest_title));
        tv_title.setTextColor(ContextCompat.getColor(context,R.color.black));
        tv_btn.setVisibility(View.GONE);
        image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        // Read once per screen; postCommit takes the user id from it.
        userInfo=vendingServiceApi.getLoginInfo(context);

        memoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the colour changes; the button stays clickable while the text is empty,
                // which is why onClick checks the length again.
                if(memoText.getText().toString().length()>0){
                    postBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_round_rect_blue));
                }
                else {
                    postBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_round_rect_grey6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Reached only for rela_back and postBtn, through the binding class; any other id falls to
     * default and does nothing.
     */
    @OnClick({R.id.rela_back,R.id.postBtn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rela_back:
                finish();
                break;
            case R.id.postBtn:
                String content=memoText.getText().toString();
                // Empty text sends nothing and gives no message; text made only of spaces counts
                // as non-empty and is sent.
                if(content.length()>0){
                    postCommit(content);
                }
                break;
            default:
                break;
        }
    }

    private void postCommit(String content) {
        mdialog.show();
        PostSuggestRequest requestModel=new PostSuggestRequest();
        // The user id is held as a string and sent as an int, so it is parsed here.
        requestModel.setUser_id(Integer.parseInt(userInfo.getUserId()));
        requestModel.setContent(content);
        Call<Response> call = vendingServiceApi.postSuggest(context,requestModel);
        // The call is enqueued and runs off the UI thread. On Android, Retrofit delivers the
        // callback on the main thread, so the toasts, finish and dialog calls below touch the UI
        // from that thread.
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> retrofitResponse) {
                LogUtils.syso(TAG,call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                // A non-2xx HTTP status shows no toast; only the dismiss below runs.
                if (retrofitResponse.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + retrofitResponse.isSuccessful());
                    com.garridex.park.api.model.Response response = retrofitResponse.body();
                    // A result of 0 means the server accepted the feedback, so the screen closes.
                    // Any other value logs the error, shows a failure toast and passes the code to
                    // queryCode, and the screen stays open.
                    if (response.getResult() == 0) {
                        Constants.displayToast("提交成功",context);
                        SuggestActivity.this.finish();
                    } else {
                        String error = response.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        Constants.displayToast("提交失败",context);
                        queryCode(response.getResult());
                    }
                }
                // Sits outside the status check so the dialog closes whether or not the HTTP
                // status was successful.
                mdialog.dismiss();
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                LogUtils.syso(TAG,call);
                LogUtils.syso(TAG,call.request().url());
                LogUtils.syso(TAG,t);
                LogUtils.d(TAG, "--->", "查询失败");
                Constants.displayToast("提交失败",context);
                mdialog.dismiss();
            }
        });
    }

}
