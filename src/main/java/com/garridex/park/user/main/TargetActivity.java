/*
 * Lets the user view and change a daily step goal. onCreate adds a label to a CustomLayout and
 * wires a disabled seek bar. init draws the bar from endValue and totalValue. getDailygoals loads
 * the stored goal and current steps, then calls init again. Confirm checks the typed number,
 * stores it in endValue and sends it through postDailygoals. Dialog and toast work goes through
 * handler messages: 1 shows progress, 2 hides it, and 3 shows a result toast.
 */
package com.garridex.park.user.main;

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
import retrofit2.Response;

public class TargetActivity extends BaseActivity {

    @BindView(R.id.target_cancel)
    TextView target_cancel;
    @BindView(R.id.target_sure)
    TextView target_sure;
    @BindView(R.id.target_text)
    EditText target_text;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.map_bar_text1)
    TextView map_bar_text1;
    @BindView(R.id.map_bar_text2)
    TextView map_bar_text2;
    /**
     * Offset that check adds to its scaled value whenever it is negative; it stays 0 here.
     */
    private int startValue = 0;
    /**
     * Pixels the label moves per unit of progress, computed in init from the screen width and the
     * goal.
     */
    private float moveStep = 0;
    /**
     * Steps already taken, used as the seek bar's progress; 0 until the server answers.
     */
    private int totalValue = 0;
    /**
     * The goal, used as the seek bar's maximum; 10000 until the server's goal or the user's input
     * replaces it.
     */
    private int endValue = 10000;
    private int screenWidth;

    private TextView text;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.textLayout)
    CustomLayout textMoveLayout;

    //文字布局参数
    private ViewGroup.LayoutParams layoutParams;
    private String TAG = getClass().getSimpleName();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_target);
        ButterKnife.bind(this);
        context = this;
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);
        target_text.setText(endValue + "");
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        text = new TextView(this);
        text.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        text.setTextColor(ContextCompat.getColor(context, R.color.login_blue_color));
        text.setTextSize(14);

        // CustomLayout places nothing itself, so the label's position comes only from explicit
        // layout calls like the next one, spanning the screen width between y 20 and 80.
        layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
        textMoveLayout.addView(text, layoutParams);
        text.layout(0, 20, screenWidth, 80);
        seekbar.setOnSeekBarChangeListener(new TargetActivity.OnSeekBarChangeListener());

        map_bar_text1.setText(getResources().getText(R.string.target_text5));

        init();
        getDailygoals();
    }

    @Override
    protected void onDestroy() {
        // With context null, handleMessage ignores messages that arrive after destruction, such as
        // those posted by a late network callback.
        context = null;
        super.onDestroy();
    }

    private void sendMessage(int code, Object msg) {
        Message message = new Message();
        message.what = code;
        message.obj = msg;
        handler.sendMessage(message);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    mdialog.show();
                    break;
                case 2:
                    mdialog.dismiss();
                    break;
                case 3:
                    //提示设置结果
                    int result = (int) msg.obj;
                    String todo = "";
                    if (result == 0) {
                        todo = "设置失败，请稍后重试";

                    } else if (result == 1) {
                        todo = "设置成功";
                    } else if (result == 2) {
                        todo = "请重新输入正确目标值";
                    }
                    Constants.displayToast(todo, context);
                    break;
                default:
                    break;
            }
        }
    };


    @OnClick({R.id.target_cancel, R.id.target_sure, R.id.page_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.target_cancel:
                finish();
                break;
            case R.id.target_sure:
                String str = target_text.getText().toString();
                // An empty field gets a prompt. Text that is not an int, such as "12a" or a number
                // beyond int range, is caught and reported as message 3 with 2. Zero and negatives
                // get their own prompt.
                if (str.equals("")) {
                    Constants.displayToast("请设置目标", context);
                    return;
                } else {
                    try {
                        int num = Integer.parseInt(str);
                        if (num <= 0) {
                            Constants.displayToast("请将目标设置为大于0", context);
                            return;
                        }
                        // endValue changes before the request is sent, so the new goal is already
                        // in place even if the server then rejects it.
                        endValue = num;
                        postDailygoals();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        sendMessage(3, 2);
                    }
                }
                break;
            case R.id.page_layout:
                // Tapping the page background hides the soft keyboard.
                Constants.hideSoftKeyboard(view, context);
                break;
        }
    }

    //初始化
    public void init() {
        // Half the screen width divided by the goal: on a 1080-pixel screen with goal 10000 this
        // gives 0.054, so progress 10000 shifts the label 540 pixels, half the width.
        moveStep = (float) ((float) screenWidth / endValue * 0.5);
        map_bar_text2.setText(endValue + "" + getResources().getText(R.string.target_text6));
        text.setText(getResources().getText(R.string.target_text4) + "  " + String.valueOf(totalValue) + " " + getResources().getText(R.string.target_text6));
        // The bar is disabled so it only reflects progress. setMax comes first so progress is
        // clamped against the new goal: with goal 10000 and 12000 steps, progress ends at 10000.
        seekbar.setEnabled(false);
        seekbar.setMax(endValue);
        seekbar.setProgress(totalValue);
    }

    private void getDailygoals() {
        // Without a non-empty login user id, nothing is sent; the id must also parse as an int.
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
            return;
        }
        // The progress dialog is shown first, and both callbacks send 2 to hide it.
        sendMessage(1, 0);
        GetDailygoalsRequest request = new GetDailygoalsRequest();
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        vendingServiceApi.getDailygoals(context, request).enqueue(new retrofit2.Callback<GetDailygoalsResponse>() {
            @Override
            public void onResponse(Call<GetDailygoalsResponse> call, Response<GetDailygoalsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：" + "查询成功");
                sendMessage(2, 0);
                if (response.isSuccessful()) { // isSuccessful()接口调用成功
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailygoalsResponse response1 = response.body();
                    // Result 0 adopts the server's goal and step count, writes the goal into the
                    // input and redraws through init.
                    if (response1.getResult() == 0) {
                        endValue = response1.getGoal();
                        totalValue = response1.getSport_step();
                        target_text.setText("" + endValue);
                        init();
                    } else {
                        String error = response1.getError().toString();
                        LogUtils.e(TAG, "error", error + "" + "");
                        queryCode(response1.getResult());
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

    private void postDailygoals() {
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
            return;
        }
        sendMessage(1, 0);
        SetDailygoalsRequest request = new SetDailygoalsRequest();
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        request.setGoal(endValue);
        vendingServiceApi.setDailygoals(context, request).enqueue(new retrofit2.Callback<com.garridex.park.api.model.Response>() {
            @Override
            public void onResponse(Call<com.garridex.park.api.model.Response> call, Response<com.garridex.park.api.model.Response> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：" + "查询成功");
                sendMessage(2, 0);
                if (response.isSuccessful()) { // isSuccessful()接口调用成功
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    com.garridex.park.api.model.Response response1 = response.body();
                    // On success the toast message is queued, the bar is redrawn for the new goal
                    // and the screen closes.
                    if (response1.getResult() == 0) {
                        // The toast goes through the handler and is queued before finish, so it
                        // shows as the screen closes.
                        sendMessage(3, 1);
                        init();
                        finish();
                    } else {
                        String error = response1.getError().toString();
                        LogUtils.e(TAG, "error", error + "" + "");
                        queryCode(response1.getResult());
                        sendMessage(3, 0);
                    }
                } else {
                    sendMessage(3, 0);
                }
            }

            @Override
            public void onFailure(Call<com.garridex.park.api.model.Response> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                sendMessage(2, 0);
                sendMessage(3, 0);
            }
        });
    }


    //按目标值换算当前步数对应的值
    private String check(int plane_crash) {
        int num = 0;
        num = totalValue * plane_crash / Math.abs(endValue);
        if (startValue < 0 && endValue < 0) {
            num += startValue;
        } else if (startValue < 0 && endValue > -1) {
            num += startValue;
        }
        LogUtils.e("check", totalValue + "，" + num + "，" + seekbar.getMax());
        return String.valueOf(num);
    }

    /**
     * Keeps the label under the bar's progress; the touch callbacks are empty, since the bar is
     * disabled.
     */
    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        //进度变化时调用
        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
            // Moves the label's left edge to progress times moveStep while the right edge stays at
            // the screen width: progress 4000 with moveStep 0.054 puts it at x 216.
            text.layout((int) (progress * moveStep), 20, screenWidth, 80);

        }

        //手指触碰到seekbar以后调用
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //手指离开seekbar后调用
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


}
