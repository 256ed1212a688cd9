/*
 * Shows a feedback form with a text box and a submit button. Non-empty text turns the button blue,
 * and submitting sends the text with the logged-in user's id through vendingServiceApi. While the
 * request runs a progress dialog is shown. A result code of 0 closes the screen; any other code
 * shows a failure toast and is passed to queryCode. The inherited fields context, mdialog and
 * userInfo are assigned in onCreate before any click can use them.
 */
package com.garridex.park.user.set;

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

  @BindView(R.id.layout_title) RelativeLayout layout_title;
  @BindView(R.id.image_back) ImageView image_back;
  @BindView(R.id.text) TextView text;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.tv_btn) TextView tv_btn;
  @BindView(R.id.memoText) EditText memoText;
  @BindView(R.id.postBtn) TextView postBtn;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must precede setContentView, as a window feature cannot be requested once content is set.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_suggest);

    // Binding needs the inflated layout, so it follows setContentView; the views below are usable
    // only after it.
    ButterKnife.bind(this);
    context = this;
    mdialog = new MyProgressDialog(this, "", R.anim.animloading);

    layout_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    tv_title.setText(getResources().getString(R.string.suggest_title));
    tv_title.setTextColor(ContextCompat.getColor(context, R.color.black));
    tv_btn.setVisibility(View.GONE);
    image_back.setImageDrawable(getDrawable(R.drawable.ic_left_blue));

    // postCommit parses this user id as an int, so it must be loaded before the first submit.
    userInfo = vendingServiceApi.getLoginInfo(context);

    memoText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; for example, deleting the last character switches the
        // button from blue back to grey. The colour is only a cue, because onClick does its own
        // emptiness check.
        if(memoText.getText().toString().length()>0){
          postBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_round_rect_blue));
        }else{
          postBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_round_rect_grey6));
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @OnClick({R.id.rela_back, R.id.postBtn}) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rela_back:
        finish();
        break;
      case R.id.postBtn:
        String tempStr = memoText.getText().toString();
        // Empty text sends nothing and gives no feedback.
        if(tempStr.length()>0){
          postCommit(tempStr);
        }
        break;
    }
  }

  /**
   * The dialog shown here is dismissed in both callbacks, which Retrofit runs on the main thread
   * on Android.
   */
  private void postCommit(String memo){
    mdialog.show();
    PostSuggestRequest suggestRequest = new PostSuggestRequest();
    suggestRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
    suggestRequest.setContent(memo);
    Call<Response> call = vendingServiceApi.postSuggest(context,suggestRequest);
    call.enqueue(new Callback<Response>() {
      @Override public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        LogUtils.syso(TAG,call.request().url());

        LogUtils.d(TAG, "", "--->：查询成功");
        // A non-2xx status skips both toasts and only dismisses the dialog.
        if (response.isSuccessful()) {
          LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
          Response data = response.body();
          // Only result 0 counts as success. For example, result 1 logs the error, shows the
          // failure toast and hands 1 to queryCode while the screen stays open.
          if (data.getResult() == 0) {
            Constants.displayToast("提交成功",context);
            finish();
          } else {
            String json = data.getError().toString();
            LogUtils.e(TAG,"error",json);
            Constants.displayToast("提交失败",context);
            queryCode(data.getResult());
          }
        }
        mdialog.dismiss();
      }
      // Network or conversion failures are only logged; the user sees the dialog close with no
      // message.
      @Override public void onFailure(Call<Response> call, Throwable t) {
        LogUtils.syso(TAG,call);
        LogUtils.syso(TAG,call.request().url());
        LogUtils.syso(TAG, t);
        LogUtils.d(TAG, "--->", "查询失败");
        mdialog.dismiss();
      }
    });
  }

}
