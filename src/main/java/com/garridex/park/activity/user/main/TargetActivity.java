/*
 * Shows and edits the user's daily step goal. onCreate adds a floating label inside a
 * CustomLayout, sets up a display-only seek bar and calls init to scale both to endValue and
 * totalValue; getDailygoals then loads the saved goal and today's steps and calls init again. The
 * confirm button validates the typed goal, stores it in endValue and sends it with postDailygoals,
 * which closes the screen on success. Both requests show and hide the inherited mdialog and report
 * outcomes by posting codes to one handler, so dialog and toast work runs through the message
 * queue.
 */
package com.garridex.park.activity.user.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.GetDailygoalsRequest;
import com.garridex.park.api.model.GetDailygoalsResponse;
import com.garridex.park.api.model.SetDailygoalsRequest;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动目标
 */
public class TargetActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private Context context;

    @BindView(R.id.target_cancel)   //取消按钮
    TextView target_cancel;

    @BindView(R.id.target_sure)   //确定按钮
    TextView target_sure;

    @BindView(R.id.target_text)   //目标文本框
    EditText target_text;

    @BindView(R.id.seekbar)   //seekbar
    SeekBar seekbar;

    @BindView(R.id.map_bar_text1) //左侧标题
    TextView map_bar_text1;
    @BindView(R.id.map_bar_text2) //右侧标题
    TextView map_bar_text2;

    @BindView(R.id.avi)   //加载圈
    AVLoadingIndicatorView avi;


    @BindView(R.id.textLayout)   //textview 滑动区域
    CustomLayout textMoveLayout;

    /**
     * Full screen width and 50 px high; used once, when the label is added to textMoveLayout.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Floating label inside textMoveLayout whose left edge follows the seek bar progress; it is
     * not the local String named text inside the handler.
     */
    private TextView text;
    /**
     * Offset read only by check, which adds it when negative; nothing here changes it from 0.
     */
    private int startValue = 0;
    /**
     * Pixels the label moves per step of progress; init recomputes it whenever endValue changes.
     */
    private float moveStep = 0.0f;
    private int totalValue = 0;         //总步数
    private int endValue = 10000;       //目标

    /**
     * Display width, read once in onCreate; it sets the label's width and the scale computed in
     * init.
     */
    private int screenWidth;


    /**
     * 获取消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // context is set to null in onDestroy, so messages handled after the screen is
            // destroyed, such as a dismiss from a late network reply, are dropped.
            if (context == null) {
                return;
            }
            // Codes: 1 shows the loading dialog, 2 dismisses it, and 3 shows a toast chosen by
            // obj.
            switch (msg.what) {
                case 1:
                    mdialog.show();
                    break;

                case 2:
                    mdialog.dismiss();
                    break;

                case 3:
                    // For code 3, obj must be an Integer: 0 means failure, 1 success, 2 invalid
                    // input; any other value leaves the toast text empty.
                    int result = (int) msg.obj;
                    String text = "";
                    if (result == 0) {
                        text = "设置失败，请稍后重试";
                    } else if (result == 1) {
                        text = "设置成功";
                    } else if (result == 2) {
                        text = "请重新输入正确目标值";
                    }
                    Constants.displayToast(text, context);

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_target);
        ButterKnife.bind(this);
        context = TargetActivity.this;
        // mdialog and userInfo are inherited fields; both must be set before getDailygoals runs,
        // because it reads userInfo and its first message shows mdialog.
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);

        // The default goal of 10000 is shown until the server reply replaces it.
        target_text.setText(endValue + "");
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        text = new TextView(this);
        text.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        text.setTextColor(ContextCompat.getColor(context, R.color.login_blue_color));
        text.setTextSize(14);
        layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);

        // 将元素加入到布局中，默认是动态加在布局左上角 距离为0
        textMoveLayout.addView(text, layoutParams);
        // CustomLayout never positions its children, so this call fixes the label's bounds: full
        // width, from y 20 to 80.
        text.layout(0, 20, screenWidth, 80);
        // The listener is registered before init, so the setProgress call inside init already
        // moves the label.
        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener());
        map_bar_text1.setText(getResources().getText(R.string.target_text5));
        init();
        getDailygoals();
    }


    @Override
    protected void onDestroy() {
        context = null;
        super.onDestroy();
    }

    /**
     * 加入消息
     */
    @SuppressWarnings("unchecked")
    private void sendMessage(int action, Object obj) {
        // Callers in network callbacks use this to queue dialog and toast work on the handler
        // instead of doing it inline.
        Message msg = new Message();
        msg.what = action;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    @OnClick({R.id.target_cancel, R.id.target_sure, R.id.page_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.target_cancel:
                finish();
                break;


            case R.id.target_sure:
                String goal = target_text.getText().toString();
                // Empty input is rejected before parsing.
                if (goal.equals("")) {
                    Constants.displayToast("请设置目标", context);
                    return;
                }
                try {
                    // parseInt rejects non-digits and values beyond the int range, such as "12a"
                    // or "3000000000"; these reach the catch and toast code 2.
                    int goal2 = Integer.parseInt(goal);
                    // Zero or negative goals, such as "-5", are rejected with their own toast.
                    if (goal2 <= 0) {
                        Constants.displayToast("请将目标设置为大于0", context);
                        return;
                    }
                    // endValue is replaced before the request is sent, so it holds the new goal
                    // whatever the reply is.
                    endValue = goal2;
                    postDailygoals();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    sendMessage(3, 2);
                }


                break;
            case R.id.page_layout:
                Constants.hideSoftKeyboard(view, context);
                break;


        }
    }

    /**
     * 初始化参数
     */
    public void init() {
        // Half the screen width divided by the goal, so full progress moves the label halfway
        // across. Example: a width of 1080 and a goal of 10000 give 0.054 px per step, and 5000
        // steps place the label at x = 270.
        moveStep = ((float) screenWidth / endValue) * ((float) 0.5);
        map_bar_text2.setText(endValue + "" + getResources().getText(R.string.target_text6));
        text.setText(getResources().getText(R.string.target_text4) + "  " + String.valueOf(totalValue) + " " + getResources().getText(R.string.target_text6));
        // Disabled so the user cannot drag it; the bar only displays totalValue against endValue.
        seekbar.setEnabled(false);
        // setMax runs before setProgress so the new progress is not clamped to the previous
        // maximum; with a maximum of 100, setting 5000 first would leave the progress at 100.
        seekbar.setMax(endValue);
        seekbar.setProgress(totalValue);
    }


    /**
     * 滑动条控制 监听
     */
    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Left edge = progress × moveStep, truncated to int; the right, top and bottom stay
            // fixed, so the label narrows as it moves right.
            text.layout((int) (progress * moveStep), 20, screenWidth, 80);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    /**
     * 查询当前目标
     */
    private void getDailygoals() {
        // Without a user id no request is made and the loading dialog is never shown.
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
            return;
        }
        // Shows the dialog; both callbacks post code 2 to dismiss it.
        sendMessage(1, 0);
        GetDailygoalsRequest getDailygoalsRequest = new GetDailygoalsRequest();
        // A non-numeric user id throws NumberFormatException here, before the request is sent.
        getDailygoalsRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        retrofit2.Call<GetDailygoalsResponse> call = vendingServiceApi.getDailygoals(context, getDailygoalsRequest);
        call.enqueue(new Callback<GetDailygoalsResponse>() {
            @Override
            public void onResponse(Call<GetDailygoalsResponse> call, Response<GetDailygoalsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                sendMessage(2, 0);
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailygoalsResponse body = response.body();
                    int result = body.getResult();
                    // On result 0 the goal and step count replace the local values, the edit text
                    // shows the goal, and init rescales the bar and the label.
                    if (result == 0) {
                        endValue = body.getGoal();
                        totalValue = body.getSport_step();
                        target_text.setText(endValue + "");
                        init();

                    } else {
                        // Other results are logged and passed to queryCode; the goal and step
                        // count stay unchanged.
                        String error = body.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(body.getResult());

                    }
                }

            }

            @Override
            public void onFailure(Call<GetDailygoalsResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                sendMessage(2, 0);
            }
        });

    }


    /**
     * 设置目标
     */
    private void postDailygoals() {
        // Same guard as getDailygoals; it returns without any feedback to the user.
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
            return;
        }
        sendMessage(1, 0);
        SetDailygoalsRequest setDailygoalsRequest = new SetDailygoalsRequest();
        setDailygoalsRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        // Sends endValue, which the confirm button has already set.
        setDailygoalsRequest.setGoal(endValue);
        retrofit2.Call<com.garridex.park.api.model.Response> call = vendingServiceApi.setDailygoals(context, setDailygoalsRequest);
        call.enqueue(new Callback<com.garridex.park.api.model.Response>() {
            @Override
            public void onResponse(Call<com.garridex.park.api.model.Response> call, Response<com.garridex.park.api.model.Response> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                sendMessage(2, 0);
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    com.garridex.park.api.model.Response body = response.body();
                    int result = body.getResult();
                    // The toast goes through the handler and is queued before finish, so it shows
                    // as the screen closes.
                    if (result == 0) {
                        sendMessage(3, 1);
                        // Rescales the bar to the saved goal before finish closes the screen.
                        init();
                        finish();
                    } else {
                        String error = body.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(body.getResult());
                        // queryCode receives the code first, then the failure toast is queued.
                        sendMessage(3, 0);
                    }
                } else {
                    // A non-2xx reply also shows the failure toast.
                    sendMessage(3, 0);
                }

            }

            @Override
            public void onFailure(Call<com.garridex.park.api.model.Response> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                // Dismiss is queued before the failure toast, so they run in that order.
                sendMessage(2, 0);
                sendMessage(3, 0);
            }
        });

    }

    /**
     * 帮助成功比较
     */
    private String check(int varstatus) {
        // help = totalValue × varstatus / |endValue| in integer arithmetic; for example, 2500
        // steps, varstatus 100 and a goal of 10000 give 25. The product is an int, and a goal of 0
        // throws ArithmeticException.
        int help = totalValue * varstatus / Math.abs(endValue);

        // Both branches add startValue whenever it is negative, whatever the sign of endValue;
        // with startValue at 0, neither branch runs.
        if (startValue < 0 && endValue < 0) {
            help = startValue + help;
        } else if (startValue < 0 && endValue > -1) {
            help = startValue + help;
        }

        LogUtils.e("check", totalValue + "，" + help + "，" + seekbar.getMax());
        return String.valueOf(help);
    }

}
