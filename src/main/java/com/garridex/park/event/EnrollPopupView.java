/*
 * Full-width popup with name and mobile fields that submits a sign-up for one activity, identified
 * by abstractId, through VendingServiceApi.getActivityApply. Opening it dims the host window to
 * half alpha, and the dismiss listener restores full alpha, so the context passed in must be an
 * Activity. Submitting checks the id and both fields, shows a message for the first failure, and
 * otherwise sends the request asynchronously. Only a response whose result is 0 closes the popup.
 */
package com.garridex.park.event;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetActivityApplyRequest;
import com.garridex.park.api.model.Response;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class EnrollPopupView extends PopupWindow {
    private String TAG = "EnrollPopupView";

    private VendingServiceApi vendingServiceApi = new VendingServiceApi();
    private GetAccessTokenResponse accessTokenResponse;
    private View view;
    private Context mContext;
    /**
     * Must be greater than 0 for a submission to be sent.
     */
    private int abstractId = 0;
    private EditText item_edit;
    private EditText item_edit2;
    private TextView item_commit;
    private TextView item_close;


    public EnrollPopupView(final Context context, final View.OnClickListener itemsOnClick, int abstractId) {
        super();
        this.mContext = context;
        this.abstractId = abstractId;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.enroll_popup_view, null);
        item_close = (TextView) view.findViewById(R.id.item_close);
        item_edit = (EditText) view.findViewById(R.id.item_edit);
        item_edit2 = (EditText)view.findViewById(R.id.item_edit2);
        item_commit = (TextView) view.findViewById(R.id.item_commit);
        item_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        item_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交报名信息
                postEnrollData();
            }
        });
        setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.rel).getTop();
                int y = (int) event.getY();
                event.getAction();
                return true;
            }
        });
        //pop消失回调恢复背景亮度
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set in the constructor whenever the popup closes, whether
                // through the close button, a successful submit or any other dismissal.
                WindowManager.LayoutParams lp = ((Activity) mContext)
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
        // Measuring with UNSPECIFIED specs gives the layout's natural height, which becomes the
        // popup height, while the width is set to fill the parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        this.setContentView(view);
        this.setHeight(height);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup lets its EditText fields take keyboard input.
        this.setFocusable(true);

        //使背景变暗
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        this.setAnimationStyle(R.style.take_photo_anim);

    }

    private void postEnrollData(){
        LogUtils.e(TAG,"提交报名数据：abstractId:"+abstractId);
        // Checks run in the order id, name, mobile, and the first failure shows its message and
        // stops. Only exactly empty strings are rejected, so a name or number made only of spaces
        // passes.
        if(abstractId<=0){
            vendingServiceApi.ShowMsg("报名失败", mContext);
            return;
        }
        String name = item_edit.getText().toString();
        String mobile = item_edit2.getText().toString();
        LogUtils.e(TAG,"提交报名数据：name:"+name+"       mobile:"+mobile);
        if(name.equals("")){
            vendingServiceApi.ShowMsg("请填写您的姓名", mContext);
            return;
        }
        if(mobile.equals("")){
            vendingServiceApi.ShowMsg("请输入您的手机号码", mContext);
            return;
        }
        GetActivityApplyRequest request = new GetActivityApplyRequest();
        request.setId(abstractId);
        request.setMobile(mobile);
        request.setName(name);
        // The call is asynchronous, so the popup stays open while the request is pending, and
        // another tap on commit sends another request.
        vendingServiceApi.getActivityApply(mContext, request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "Response", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "Response", "response.isSuccessful() :- " + response.isSuccessful());
                    Response responseBody = response.body();
                    // A result of 0 counts as success; any other value has its error logged and is
                    // reported to the user as a failed sign-up.
                    if (responseBody.getResult() == 0) {
                        ApplyUtils.showMsg(mContext, "报名成功");
                        //把布局消失掉
                        dismiss();
                    } else {
                        String message = responseBody.getError().getMessage().toString();
                        LogUtils.e(TAG, "Response", responseBody.getError().toString());
                        ApplyUtils.showMsg(mContext, "报名失败");
                    }
                } else {
                    // Reached for a non-successful HTTP status, where no body is read.
                    ApplyUtils.showMsg(mContext, "报名失败");
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // Reached when no HTTP response could be processed, for example a network error.
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "Response", "查询失败--:" + call.request().url());
                ApplyUtils.showMsg(mContext, "报名失败");
            }
        });
    }


}
