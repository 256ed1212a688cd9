/*
 * Shows the signed-in user's profile screen: name, gender and age, totals and ranks, today's
 * walking and cycling figures, a list of today's devices, and red dots for notices and friend
 * requests. onCreateView checks the stored login info and either opens the login screen or calls
 * getData. getData queues one background task per server request, and each task enqueues a
 * Retrofit call. The callbacks write the replies into the bound views and, for profile and code
 * replies, back into the shared userInfo, which is saved and later passed to other screens.
 * onActivityResult reruns some or all of these requests when a launched screen returns.
 */
package com.garridex.park.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseFragment;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.activity.user.MessageActivity;
import com.garridex.park.activity.user.UserActivity;
import com.garridex.park.activity.user.chart.WalkrunChartActivity;
import com.garridex.park.activity.user.friends.FriendsActivity;
import com.garridex.park.activity.user.friends.FriendsRankingActivity;
import com.garridex.park.activity.user.main.TargetActivity;
import com.garridex.park.activity.user.set.SuggestActivity;
import com.garridex.park.adapter.UserDailySportAdapter;
import com.garridex.park.api.model.GetDailysportRequest;
import com.garridex.park.api.model.GetDailysportResponse;
import com.garridex.park.api.model.GetFriendsRequest;
import com.garridex.park.api.model.GetFriendsResponse;
import com.garridex.park.api.model.GetStepRequest;
import com.garridex.park.api.model.GetStepResponse;
import com.garridex.park.api.model.GetUserQcodeRequest;
import com.garridex.park.api.model.GetUserQcodeResponse;
import com.garridex.park.api.model.GetUserRequest;
import com.garridex.park.api.model.GetUserResponse;
import com.garridex.park.api.model.ScoreInfo;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.myview.ScalePopupView;
import com.garridex.park.sport.SetActivity;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment keeps one inflated view for its lifetime, and every reply callback writes straight
 * into the ButterKnife-bound fields below, so those fields must stay bound while requests are in
 * flight.
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.user_image)
    ImageView   user_image;
    @BindView(R.id.user_code)
    ImageView   user_code;
    @BindView(R.id.user_notice)
    TextView    user_notice;
    @BindView(R.id.user_notice_red)
    ImageView   user_notice_red;
    @BindView(R.id.user_friends_red)
    ImageView   user_friends_red;
    @BindView(R.id.user_name)
    TextView    user_name;
    @BindView(R.id.user_genger)
    TextView    user_genger;
    @BindView(R.id.user_target)
    TextView    user_target;
    @BindView(R.id.block_num)
    TextView    block_num;
    @BindView(R.id.block_num1)
    TextView    block_num1;
    @BindView(R.id.block_num2)
    TextView    block_num2;
    @BindView(R.id.block_num3)
    TextView    block_num3;

    @BindView(R.id.block1_num1)
    TextView    block1_num1;
    @BindView(R.id.block1_num2)
    TextView    block1_num2;
    @BindView(R.id.block1_num3)
    TextView    block1_num3;
    @BindView(R.id.block1_right)
    LinearLayout block1_right;
    @BindView(R.id.block1_right1)
    TextView    block1_right1;
    @BindView(R.id.block1_num)
    TextView    block1_num;
    @BindView(R.id.block1_num4)
    TextView    block1_num4;
    @BindView(R.id.block2_num)
    TextView    block2_num;
    @BindView(R.id.block2_num1)
    TextView    block2_num1;
    @BindView(R.id.block2_num2)
    TextView    block2_num2;
    @BindView(R.id.block2_num3)
    TextView    block2_num3;
    @BindView(R.id.block2_num4)
    TextView    block2_num4;
    @BindView(R.id.block2_right)
    LinearLayout block2_right;
    @BindView(R.id.block3_num)
    TextView    block3_num;
    @BindView(R.id.block3_right)
    LinearLayout block3_right;
    @BindView(R.id.block3_list)
    ListView    block3_list;
    @BindView(R.id.block4_rela)
    RelativeLayout block4_rela;
    @BindView(R.id.block5_rela)
    RelativeLayout block5_rela;
    @BindView(R.id.block6_rela)
    RelativeLayout block6_rela;
    @BindView(R.id.popup_view)
    LinearLayout popup_view;
    /**
     * Screen width and height in pixels, filled by getWindowWidth4 in onCreateView and passed to
     * the code popup when user_code is clicked.
     */
    private int     widthPixels;
    private int     heightPixels;
    /**
     * Taken from getContext() in onCreate and used for every Intent, adapter and API call; the
     * handler ignores messages while it is null.
     */
    private Context context;
    private View    view;
    /**
     * The runtime simple class name, used as the tag for all log lines here.
     */
    private String  TAG                     = getClass().getSimpleName();
    /**
     * Passed to the adapter. It is cleared in getData and in the daily sport reply, which fills it.
     */
    private List    dataLists               = new ArrayList();
    /**
     * Built once in onCreateView over dataLists, so refreshes change that list in place and notify
     * this adapter rather than making a new one.
     */
    private UserDailySportAdapter listAdapter;
    /**
     * Starts as an empty UserInfo, is replaced by the stored login info in onCreateView and
     * onActivityResult, and is then updated by the profile and code replies. Bundles and the code
     * popup read it at click time, so they see whatever has arrived so far.
     */
    private UserInfo                 userInfo                = new UserInfo();
    private ScoreInfo                scoreInfo               = new ScoreInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here, before onCreateView, because the adapter and the login check both need
        // it.
        context = getContext();
    }

    /**
     * Left empty; loading is started from onCreateView, update and onActivityResult instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view on later calls, so binding, adapter setup, the login check and
        // the first getData run once per fragment instance rather than each time the view is
        // recreated.
        if (view != null) return view;
        view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must come before the adapter is attached and before any request is queued, since
        // the callbacks write to these fields.
        ButterKnife.bind(this, view);

        // The adapter wraps the same list object that getData and the daily sport reply clear and
        // refill.
        listAdapter = new UserDailySportAdapter(context, dataLists);
        block3_list.setAdapter(listAdapter);

         user_options_circle = Constants.getCircleImageLoader();

        // Stored login info decides the next step: a null or empty user id means not signed in.
        userInfo = vendingServiceApi.getLoginInfo(context);
        LogUtils.e(TAG, "-------userInfo:" + userInfo);

        // Not signed in opens the login screen with request code 1, and onActivityResult calls
        // getData once an id is stored. Signed in fetches at once. Each request parses the user id
        // with Integer.parseInt, so getData needs a numeric id.
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
            Intent intent2 = new Intent(context, LoginActivity.class);
            startActivityForResult(intent2, 1);
        } else {
            getData();
        }
        // Gives the portrait focus when the screen is built.
        user_image.setFocusable(true);
        user_image.setFocusableInTouchMode(true);
        user_image.requestFocus();


        // Draws the portrait from the stored login info right away; the profile reply draws it
        // again if the server sends a new address.
        showImageView(userInfo.getPortrait_url(), user_image);

        // Runs after the requests are queued; the sizes are needed only when the code popup opens
        // on a click.
        getWindowWidth4();

        return view;
    }

    /**
     * Public entry that reruns the full fetch. Like getData it expects userInfo to hold a numeric
     * user id, since each request parses it.
     */
    public void update() {
        getData();
    }

    /**
     * Reads the current display metrics through the hosting activity, so it needs the fragment to
     * be attached.
     */
    private void getWindowWidth4() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        widthPixels = metric.widthPixels;  // 屏幕宽度（像素）
        heightPixels = metric.heightPixels;  // 屏幕高度（像素）
    }


    /**
     * One handler for all listed clicks. Screens whose return should refresh data are started for
     * a result: 2 for the profile, 3 for friends, 4 for targets. All the rest are started without
     * a result.
     */
    @OnClick({R.id.user_target, R.id.user_friends, R.id.user_image, R.id.user_code, R.id.user_notice, R.id.block1_right, R.id.block1_right1, R.id.block2_right, R.id.block3_right, R.id.block4_rela, R.id.block5_rela, R.id.block6_rela})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The three record links open the same chart screen, told apart only by the "type"
            // extra: 1 here, 2 and 3 below.
            case R.id.block1_right:        //查看步行次运动记录
                intent = new Intent(context, WalkrunChartActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            // Passes the current userInfo inside a Bundle under "bundle", the same shape used for
            // the profile screen below.
            case R.id.block1_right1:        //排名
                intent = new Intent(context, FriendsRankingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.block2_right:        //查看骑车次运动记录
                intent = new Intent(context, WalkrunChartActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.block3_right:        //查看徒步次运动记录
                intent = new Intent(context, WalkrunChartActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            // Opens the strength screen with flag 2.
            case R.id.block4_rela:
                intent = new Intent(context, StrengthActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.block5_rela:
                intent = new Intent(context, SetActivity.class);
                startActivity(intent);
                break;
            case R.id.block6_rela:
                intent = new Intent(context, SuggestActivity.class);
                startActivity(intent);
                break;
            // Sends the current userInfo. On return, request code 2 reloads the stored login info
            // and fetches the profile again.
            case R.id.user_image:
                intent = new Intent(context, UserActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 2);
                break;
            // On return, request code 3 re-counts friend requests only.
            case R.id.user_friends:
                intent = new Intent(context, FriendsActivity.class);
                startActivityForResult(intent, 3);
                break;
            // Shows a centred popup built from userInfo's code and the stored screen size. The
            // code comes from the stored login info or, once its reply lands, from getUserQcode,
            // which writes it into userInfo.
            case R.id.user_code:
                ScalePopupView bottomPopupView = new ScalePopupView(context, null, userInfo.getQcode(), widthPixels, heightPixels);
                bottomPopupView.showAtLocation(popup_view, Gravity.CENTER, 0, 0);
                break;
            case R.id.user_notice:
                intent = new Intent(context, MessageActivity.class);
                startActivity(intent);
                break;
            // On return, request code 4 fetches the profile again.
            case R.id.user_target:
                intent = new Intent(context, TargetActivity.class);
                startActivityForResult(intent, 4);
                break;

        }
    }

    /**
     * Handles message 1 by notifying the list adapter; any other message code is ignored.
     */
    private Handler  handler                 = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Skips updates when no context was captured.
            if (context == null) return;
            switch (message.what) {
                case 1:
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Wraps a code and payload in a new Message and posts it to the handler above; only code 1 is
     * acted on, and the payload is not read.
     */
    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }


    /**
     * Queues six tasks on singleThreadPool: profile, code, walking today, cycling today, daily
     * devices and friend request count. Each task enqueues its call, which returns at once, and
     * sleeps 300 ms before or after. The results arrive later in the Retrofit callbacks, which
     * update the views.
     */
    private void getData() {
        // Sleeps after enqueueing, so this task holds its pool thread for about 300 ms after the
        // request goes out.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getUserInfo();        //获取用户信息
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getUserQcode();        //获取用户二维码信息
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getStepInfo(1);        //获取今日步行记录信息
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getStepInfo(2);        //骑车今日记录信息
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The list is cleared on the calling thread before the daily sport task is queued, so the
        // devices added at 571 do not append to the previous ones. The adapter is told of the
        // change at once.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        // This task and the next sleep first, so their requests go out about 300 ms after the task
        // starts rather than as soon as it is picked up.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getDailysport();       //汇总今日设备信息
            }
        });
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getFriendsApplyNum();        //获取好友申请通知数
            }
        });
    }

    /**
     * Sets the friends red dot from the server's count: above zero shows it, zero or less hides
     * it.
     */
    private void getFriendsApplyNum() {
        GetFriendsRequest getFriendsRequest = new GetFriendsRequest();
        // Reads the user id from freshly loaded stored login info rather than from the userInfo
        // field.
        UserInfo userInfo2 = vendingServiceApi.getLoginInfo(context);
        // The stored id must be numeric; Integer.parseInt throws NumberFormatException on a null,
        // empty or non-numeric string.
        getFriendsRequest.setUser_id(Integer.parseInt(userInfo2.getUserId()));
        Call<GetFriendsResponse> call = vendingServiceApi.getFriends(context, getFriendsRequest);
        call.enqueue(new Callback<GetFriendsResponse>() {
            @Override
            public void onResponse(Call<GetFriendsResponse> call, Response<GetFriendsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    GetFriendsResponse getFriendsResponse = response.body();
                    // A result of 0 means success here and in the other replies. Any other value
                    // logs the error and is passed to queryCode with the same number.
                    if (getFriendsResponse.getResult() == 0) {
                        if (getFriendsResponse.getNum() > 0) {
                            user_friends_red.setVisibility(View.VISIBLE);
                        } else {
                            user_friends_red.setVisibility(View.GONE);
                        }
                    } else {
                        String error = getFriendsResponse.getError().toString();
                        LogUtils.e(TAG, error);
                        queryCode(getFriendsResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFriendsResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d("--->", "查询失败");
            }
        });
    }


    /**
     * Asks the server for the user's code and, on success, stores it in userInfo and saves the
     * login info, so the code popup and later launches can use it.
     */
    private void getUserQcode() {
        GetUserQcodeRequest getUserQcodeRequest = new GetUserQcodeRequest();
        getUserQcodeRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetUserQcodeResponse> call = vendingServiceApi.getUserQcode(context, getUserQcodeRequest);
        call.enqueue(new Callback<GetUserQcodeResponse>() {
            @Override
            public void onResponse(Call<GetUserQcodeResponse> call, Response<GetUserQcodeResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetUserQcodeResponse getUserQcodeResponse = response.body();
                    if (getUserQcodeResponse.getResult() == 0) {
                        // A successful reply without a code leaves userInfo and the saved login
                        // info unchanged.
                        if (getUserQcodeResponse.getQcode() != null) {
                            // Writes into the shared field that the user_code click reads for the
                            // popup.
                            userInfo.setQcode(getUserQcodeResponse.getQcode());
                            vendingServiceApi.saveLoginInfo(context, userInfo);
                        }
                    } else {
                        String error = getUserQcodeResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(getUserQcodeResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserQcodeResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }


    /**
     * Fetches the profile, fills the header and total views, and copies the profile fields into
     * userInfo before saving it, so the bundles sent to other screens carry the newest values.
     */
    private void getUserInfo() {
        GetUserRequest requestGet = new GetUserRequest();
        requestGet.setUser_id(Integer.parseInt(userInfo.getUserId()));

        Call<GetUserResponse> call = vendingServiceApi.getUser(context, requestGet);
        call.enqueue(new Callback<GetUserResponse>() {
            @Override
            public void onResponse(Call<GetUserResponse> call, Response<GetUserResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetUserResponse getUserResponse = response.body();
                    // A successful reply with no user object changes nothing on screen.
                    if (getUserResponse.getResult() == 0) {
                        if (getUserResponse.getUser() != null) {
                            UserInfo thirdInfo = getUserResponse.getUser();
                            // A null nickname shows as an empty string rather than "null".
                            user_name.setText(thirdInfo.getNickname() != null ? thirdInfo.getNickname() : "");
                            // Joins the gender name from Constants, four spaces, the age and the 岁
                            // suffix; for example age 30 shows the name, then "    30岁".
                            user_genger.setText(Constants.getGenderName(thirdInfo.getGender()) + "    " + thirdInfo.getAge() + "岁");
                            // Copies exactly six fields, nickname, gender, age, height, weight and
                            // portrait address, and then saves. Days, length, heat and ranks are
                            // only shown, not kept in userInfo.
                            userInfo.setNickname(thirdInfo.getNickname());
                            userInfo.setGender(thirdInfo.getGender());
                            userInfo.setAge(thirdInfo.getAge());
                            userInfo.setHeight(thirdInfo.getHeight());
                            userInfo.setWeight(thirdInfo.getWeight());
                            userInfo.setPortrait_url(thirdInfo.getPortrait_url());
                            vendingServiceApi.saveLoginInfo(context, userInfo);


                            // Totals: days as a plain number, length through
                            // Constants.getMinuteString with mode 1, and heat through the dfkm
                            // format. The two ranks are plain numbers.
                            block_num1.setText("" + thirdInfo.getDays());
                            block_num2.setText(Constants.getMinuteString(thirdInfo.getLength(), 1));
                            block_num3.setText("" + Constants.dfkm.format(thirdInfo.getHeat()));
                            block1_num4.setText("" + thirdInfo.getStep_rank());
                            block_num.setText("" + thirdInfo.getHeat_rank());

                            showImageView(userInfo.getPortrait_url(), user_image);

                            // The notice dot is hidden first, then shown only when userInfo's
                            // notice count is above zero.
                            user_notice_red.setVisibility(View.GONE);
                            if (userInfo.getNotice() > 0) {
                                user_notice_red.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        // The error value is read with toString before logging; the code is then
                        // passed to queryCode.
                        String error = getUserResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(getUserResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }


    /**
     * Fetches today's totals for one activity, with type2 choosing the row: 1 fills the block1
     * views and 2 fills the block2 views. Any other type2 sends the request but changes no view.
     */
    private void getStepInfo(final int type2) {
        GetStepRequest getStepRequest = new GetStepRequest();
        // type is always 1 here; only type2 varies between the two calls in getData.
        getStepRequest.setType(1);
        getStepRequest.setType2(type2);
        getStepRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        // Start and end are the same date string, today formatted with dateFormat6, so the request
        // covers a single day.
        String date = "" + Constants.dateFormat6.format(new Date());
        String start = date;
        String end = date;
        getStepRequest.setStart(start);
        getStepRequest.setEnd(end);

        Call<GetStepResponse> call = vendingServiceApi.getStep(context, getStepRequest);
        call.enqueue(new Callback<GetStepResponse>() {
            @Override
            public void onResponse(Call<GetStepResponse> call, Response<GetStepResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetStepResponse getStepResponse = response.body();
                    if (getStepResponse.getResult() == 0) {
                        String speed = "0";
                        String distance = "0";
                        long time = getStepResponse.getTime();
                        // Speed stays "0" unless both time and distance are non-zero, which also
                        // keeps the division below from seeing a zero hour.
                        if (time != 0 && getStepResponse.getDistance() != 0) {
                            BigDecimal b1 = new BigDecimal(Double.toString(time));
                            BigDecimal b2 = new BigDecimal(Double.toString(3600));
                            // Time divided by 3600 to four decimals, half up. For example, time
                            // 1800 gives 0.5000.
                            double hour = b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                            // Distance divided by 1000 as a float and then divided by the hour
                            // value. For example, distance 3000 gives 3.0, and 3.0 / 0.5 = 6.0000,
                            // shown as "6.00". A time under 2 rounds the hour to 0.0000 and makes
                            // this division throw.
                            BigDecimal b3 = new BigDecimal(getStepResponse.getDistance() / 1000f);
                            BigDecimal b4 = new BigDecimal(hour);
                            speed = "" + new DecimalFormat("0.00").format(b3.divide(b4, 4, BigDecimal.ROUND_HALF_UP).doubleValue());
                        }

                        // Distance is shown in thousandths with two decimals, 3000 giving "3.00",
                        // and stays "0" when the reply's distance is 0.
                        if (getStepResponse.getDistance() != 0) {
                            distance = "" + new DecimalFormat("0.00").format(getStepResponse.getDistance() / 1000f);
                        }

                        // Walking shows step count, speed, heat and distance. Cycling shows
                        // distance, speed, heat, and the raw time split by Constants.formatHours
                        // and formatMinutes.
                        if (type2 == 1) {
                            block1_num.setText("" + getStepResponse.getStep());
                            block1_num1.setText(speed);
                            block1_num2.setText("" + Constants.dfkm.format(getStepResponse.getHeat()));
                            block1_num3.setText(distance);
                        } else if (type2 == 2) {
                            block2_num.setText(distance);
                            block2_num1.setText(speed);
                            block2_num2.setText("" + Constants.dfkm.format(getStepResponse.getHeat()));
                            block2_num3.setText(Constants.formatHours(getStepResponse.getTime()));
                            block2_num4.setText(Constants.formatMinutes(getStepResponse.getTime()));
                        }

                    } else {
                        String error = getStepResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(getStepResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStepResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Fetches today's device list with type 0, refills the shared list and shows the consume text.
     */
    private void getDailysport() {
        GetDailysportRequest getDailysportRequest = new GetDailysportRequest();
        getDailysportRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        // The request type is fixed at 0.
        getDailysportRequest.setType(0);

        Call<GetDailysportResponse> call = vendingServiceApi.getDailysport(context, getDailysportRequest);
        call.enqueue(new Callback<GetDailysportResponse>() {
            @Override
            public void onResponse(Call<GetDailysportResponse> call, Response<GetDailysportResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailysportResponse getDailysportResponse = response.body();
                    // A successful reply with a null device list leaves the previous list on
                    // screen, which getData has already cleared.
                    if (getDailysportResponse.getResult() == 0) {
                        if (getDailysportResponse.getDevices() != null) {
                            // Views are set directly in these callbacks, relying on Retrofit
                            // delivering them on the main thread, its Android default. The list
                            // is replaced and the adapter told at once, and message 1 still follows.
                            dataLists.clear();
                            dataLists.addAll(getDailysportResponse.getDevices());
                            listAdapter.notifyDataSetChanged();
                            sendMessage(1, 0);
                        }

                        // A null consume value shows as an empty string.
                        block3_num.setText(getDailysportResponse.getConsume() != null ? getDailysportResponse.getConsume() : "");

                    } else {
                        String error = getDailysportResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(getDailysportResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetDailysportResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Reacts to the request code only; resultCode and data are not checked, so backing out of a
     * screen refreshes just the same as finishing it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login, getData runs only if a user id was stored; otherwise the screen stays
        // unfilled and nothing is retried.
        if (requestCode == 1) {//登录
            userInfo = vendingServiceApi.getLoginInfo(context);
            if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {// 没有登录帐号
            } else {//登录成功
                getData();
            }
        } else if (requestCode == 2) {//用户信息
            // Reloads the stored login info first, so values saved by the profile screen replace
            // the field before the profile is fetched again.
            userInfo = vendingServiceApi.getLoginInfo(context);
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();        //获取用户信息
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (requestCode == 3) {//我的好友
            // Sleeps before counting, so the friend request count goes out about 300 ms after the
            // task starts.
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getFriendsApplyNum();        //获取好友申请通知数
                }
            });

        } else if (requestCode == 4) {//目标
            // Returning from the target screen refreshes only the profile request, not the step or
            // device data.
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();        //获取用户信息
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
