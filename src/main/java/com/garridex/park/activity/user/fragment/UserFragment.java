/*
 * Builds the user profile tab. On first view creation it loads the stored login info and then
 * either opens the login screen or queues a batch of server queries through getData. Each query's
 * callback writes the profile, today's step totals, the daily sport list and the friend-request
 * and notice badges straight into the bound views. Every query reads the numeric user id from the
 * shared userInfo, and the profile and QR-code responses write back into userInfo and save it.
 * Taps on the page's blocks open other screens, and the ones started for a result come back
 * through onActivityResult, which reruns only the queries that screen relates to.
 */
package com.garridex.park.activity.user.fragment;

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
 * Request codes passed to startActivityForResult are matched in onActivityResult: 1 for the login
 * screen, 2 for the profile screen, 3 for friends and 4 for the target screen, so a new code needs
 * a branch there to trigger any refresh.
 */
public class UserFragment extends BaseFragment {
    private String TAG = this.getClass().getSimpleName();

    /**
     * The block1 text views are filled by getStepInfo(1): steps, speed, heat and distance for the
     * current day.
     */
    @BindView(R.id.block1_num)
    TextView block1_num;
    @BindView(R.id.block1_num1)
    TextView block1_num1;
    @BindView(R.id.block1_num2)
    TextView block1_num2;
    @BindView(R.id.block1_num3)
    TextView block1_num3;
    /**
     * The block2 views are filled by getStepInfo(2), which adds hours and minutes from the
     * returned time to the distance, speed and heat figures.
     */
    @BindView(R.id.block2_num1)
    TextView block2_num1;
    @BindView(R.id.block2_num3)
    TextView block2_num3;
    @BindView(R.id.block2_num4)
    TextView block2_num4;
    /**
     * Set from the consume string of the daily sport response, or empty when that string is null.
     */
    @BindView(R.id.block3_num)
    TextView block3_num;

    /**
     * Tapping the portrait opens the profile screen for result 2; it also takes focus when the
     * view is first built.
     */
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_genger)
    TextView user_genger;
    /**
     * block_num1, block_num2, block_num3 and block_num are written only by getUserInfo, from days,
     * length, heat and heat rank.
     */
    @BindView(R.id.block_num1)
    TextView block_num1;
    @BindView(R.id.block_num2)
    TextView block_num2;
    @BindView(R.id.block_num3)
    TextView block_num3;
    @BindView(R.id.block_num)
    TextView block_num;

    /**
     * block1_num4 shows the step rank from getUserInfo, while block2_num2 and block2_num come from
     * getStepInfo(2).
     */
    @BindView(R.id.block1_num4)
    TextView block1_num4;
    @BindView(R.id.block2_num2)
    TextView block2_num2;
    @BindView(R.id.block2_num)
    TextView block2_num;


    @BindView(R.id.block3_list)
    ListView block3_list;
    /**
     * The adapter keeps this same list instance, so it must be cleared and refilled in place,
     * never reassigned, or the list view would stop seeing updates.
     */
    private List dataLists = new ArrayList();
    private UserDailySportAdapter listAdapter;
    @BindView(R.id.user_notice)
    TextView user_notice;
    @BindView(R.id.user_target)
    TextView user_target;
    /**
     * Shown by getUserInfo when the notice count is above zero, and hidden otherwise.
     */
    @BindView(R.id.user_notice_red)
    ImageView user_notice_red;
    /**
     * Shown by getFriendsApplyNum when the pending count is above zero, and hidden otherwise.
     */
    @BindView(R.id.user_friends_red)
    ImageView user_friends_red;


    /**
     * Replaced by the stored login info in onCreateView and onActivityResult; each request method
     * parses its user id, and the profile and QR-code responses update it and save it again.
     */
    private UserInfo userInfo = new UserInfo();
    private ScoreInfo scoreInfo = new ScoreInfo();
    /**
     * Captured in onCreate so that it is set before onCreateView builds the adapter and the
     * requests; the handler skips its work while it is null.
     */
    private Context context;
    /**
     * The root view is cached, so a later onCreateView returns it without binding, creating the
     * adapter or fetching again.
     */
    private View view;
    @BindView(R.id.user_code)
    ImageView user_code;
    /**
     * Anchor view for the QR-code popup, which is shown centred over it.
     */
    @BindView(R.id.popup_view)
    LinearLayout popup_view;
    @BindView(R.id.block1_right)
    LinearLayout block1_right;
    @BindView(R.id.block2_right)
    LinearLayout block2_right;
    @BindView(R.id.block3_right)
    LinearLayout block3_right;
    @BindView(R.id.block1_right1)
    TextView block1_right1;
    @BindView(R.id.block4_rela)
    RelativeLayout block4_rela;
    @BindView(R.id.block5_rela)
    RelativeLayout block5_rela;
    @BindView(R.id.block6_rela)
    RelativeLayout block6_rela;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so every use of context below sees this value.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, adapter setup, the login check and the first fetch all happen once per fragment
        // instance, on the first view creation only.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user, container, false);
            ButterKnife.bind(this, view);
            listAdapter = new UserDailySportAdapter(context, dataLists);
            block3_list.setAdapter(listAdapter);
            user_options_circle = Constants.getCircleImageLoader();

            // A null or empty user id means nobody is logged in; getData is skipped then because
            // its requests parse the id as an integer.
            userInfo = vendingServiceApi.getLoginInfo(context);
            LogUtils.e(TAG, "-------userInfo:" + userInfo);
            if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {
                Intent intent = new Intent(context, LoginActivity.class);
                // Request code 1: onActivityResult rereads the login info and starts the fetch if
                // a user id is present by then.
                startActivityForResult(intent, 1);
            } else {
                getData();
            }

            //获取焦点
            user_image.setFocusable(true);
            user_image.setFocusableInTouchMode(true);
            user_image.requestFocus();
            // Shows the portrait from the stored info right away; getUserInfo shows it again once
            // the server returns a newer URL.
            showImageView(userInfo.getPortrait_url(), user_image);
            // The screen size is read once here and passed to the QR-code popup on each tap.
            getWindowWidth4();
        }
        return view;
    }

    /**
     * MainActivity calls this on every selection of the tab, logged in or not; like onCreateView it
     * fetches only with a stored user id, which getData's requests parse.
     */
    public void update() {
        if (userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            getData();
        }
    }

    private int widthPixels;
    private int heightPixels;

    /**
     * Copies the display size of the hosting activity into widthPixels and heightPixels; it needs
     * the fragment to be attached, which holds during onCreateView.
     */
    private void getWindowWidth4() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }

    /**
     * One ButterKnife handler for twelve ids, dispatched by view id; an id missing from this list
     * never reaches the switch.
     */
    @OnClick({R.id.user_image, R.id.block1_right1, R.id.block5_rela, R.id.block6_rela, R.id.block4_rela, R.id.block1_right, R.id.block2_right, R.id.block3_right, R.id.user_notice, R.id.user_target, R.id.user_friends, R.id.user_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_image:
                Intent intent2 = new Intent(context, UserActivity.class);
                Bundle bundle = new Bundle();
                // The current userInfo is serialized under "userInfo" inside an extra named
                // "bundle"; the friends ranking case uses the same layout.
                bundle.putSerializable("userInfo", userInfo);
                intent2.putExtra("bundle", bundle);
                startActivityForResult(intent2, 2);
                break;
            case R.id.block1_right:
                // The chart screen gets type 1, 2 or 3 to match the block that was tapped.
                Intent intent3 = new Intent(context, WalkrunChartActivity.class);
                intent3.putExtra("type", 1);
                startActivity(intent3);
                break;
            case R.id.block1_right1:
                Intent intent4 = new Intent(context, FriendsRankingActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("userInfo", userInfo);
                intent4.putExtra("bundle", bundle2);
                startActivity(intent4);
                break;
            case R.id.block2_right:
                Intent intent5 = new Intent(context, WalkrunChartActivity.class);
                intent5.putExtra("type", 2);
                startActivity(intent5);
                break;
            case R.id.block3_right:
                Intent intent6 = new Intent(context, WalkrunChartActivity.class);
                intent6.putExtra("type", 3);
                startActivity(intent6);
                break;
            case R.id.user_friends:
                Intent intent11 = new Intent(context, FriendsActivity.class);
                startActivityForResult(intent11, 3);
                break;
            case R.id.user_code:
                // The QR code comes from userInfo, which holds whatever was stored at login until
                // getUserQcode saves a newer one; the popup is sized from the captured screen
                // dimensions.
                ScalePopupView scalePopupWindow = new ScalePopupView(context, null, userInfo.getQcode(), widthPixels, heightPixels);
                scalePopupWindow.showAtLocation(popup_view, Gravity.CENTER, 0, 0);
                break;
            case R.id.user_notice:
                //查询通知
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.user_target:
                startActivityForResult(new Intent(context, TargetActivity.class), 4);
                break;
            case R.id.block4_rela:
                Intent intent12 = new Intent(context, StrengthActivity.class);
                intent12.putExtra("flag",2);
                startActivity(intent12);
                break;
            case R.id.block5_rela:
                Intent intent13 = new Intent(context, SetActivity.class);
                startActivity(intent13);
                break;
            case R.id.block6_rela:
                Intent intent14 = new Intent(context, SuggestActivity.class);
                startActivity(intent14);
                break;
        }
    }

    /**
     * Only message 1 is handled: it refreshes the list adapter after getDailysport has refilled
     * dataLists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null context means onCreate has not run yet, so the message is dropped.
            if (context != null) {
                switch (msg.what) {
                    case 1:
                        listAdapter.notifyDataSetChanged(); //更新适配器
                        break;
                }
            }
        }
    };

    /**
     * The handler reads only what; obj is carried along but never read.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Queues six tasks on singleThreadPool in this order: profile, QR code, step totals for type2
     * 1 and 2, daily sport and friend requests. Each request call only enqueues an asynchronous
     * Retrofit call and returns, so the 300 ms sleeps space out when requests are sent, not when
     * their responses arrive, and the responses can land in any order.
     */
    private void getData() {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getUserInfo();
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
                getUserQcode();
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
                getStepInfo(1);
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
                getStepInfo(2);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // The list is emptied here, on the calling thread, before the daily sport task is queued,
        // and the adapter is told at once. Its response clears the list again before appending,
        // so overlapping refreshes do not show the rows twice.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        // This task and the next sleep before their request instead of after it, so both requests
        // go out 300 ms after the task starts.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getDailysport();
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
                getFriendsApplyNum();
            }
        });
    }

    /**
     * Asks the server for the user's friend data and uses only the returned num to toggle the
     * friend-request badge.
     */
    private void getFriendsApplyNum() {
        //查询
        GetFriendsRequest getProductRequest = new GetFriendsRequest();
        // A user id that is not a decimal integer makes parseInt throw on the pool thread before
        // any request is sent; the other request methods parse it the same way.
        getProductRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetFriendsResponse> responseCall = vendingServiceApi.getFriends(context, getProductRequest);
        responseCall.enqueue(new Callback<GetFriendsResponse>() {
            @Override
            public void onResponse(Call<GetFriendsResponse> call, Response<GetFriendsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->：查询成功");
                // A non-2xx HTTP response is ignored: no view changes and nothing is logged beyond
                // the URL.
                boolean status = response.isSuccessful();
                if (status) { //判断请求是否成功
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    GetFriendsResponse getResponse = response.body(); //返回结果
                    // Result 0 is success; any other code logs the error and is passed to
                    // queryCode.
                    if (getResponse.getResult() == 0) { //应根据不同的错误码做不同的处理
                        int applyNum = getResponse.getNum();
                        if (applyNum > 0) {
                            user_friends_red.setVisibility(View.VISIBLE);
                        } else {
                            user_friends_red.setVisibility(View.GONE);
                        }
                    } else {
                        String errorMessage = getResponse.getError().toString();
                        LogUtils.e(TAG, errorMessage);
                        queryCode(getResponse.getResult());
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
     * Fetches the user's QR code and saves it into userInfo, where the user_code tap reads it.
     */
    private void getUserQcode() {
        //查询
        GetUserQcodeRequest getProductRequest = new GetUserQcodeRequest();
        getProductRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetUserQcodeResponse> responseCall = vendingServiceApi.getUserQcode(context, getProductRequest);
        responseCall.enqueue(new Callback<GetUserQcodeResponse>() {
            @Override
            public void onResponse(Call<GetUserQcodeResponse> call, Response<GetUserQcodeResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                boolean status = response.isSuccessful();
                if (status) { //判断请求是否成功
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetUserQcodeResponse getResponse = response.body(); //返回结果
                    if (getResponse.getResult() == 0) { //应根据不同的错误码做不同的处理
                        String qcode = getResponse.getQcode();
                        // A null qcode leaves the stored one untouched instead of clearing it.
                        if (qcode != null) {
                            userInfo.setQcode(qcode);
                            // Saving right away means the stored login info holds the code the
                            // next time it is read.
                            vendingServiceApi.saveLoginInfo(context, userInfo);
                        }
                    } else {
                        String errorMessage = getResponse.getError().toString();
                        LogUtils.e(TAG, "error", errorMessage);
                        queryCode(getResponse.getResult());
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
     * Fetches the profile, fills the header and summary views, and copies seven profile fields
     * back into userInfo before saving it; the user id and qcode are left as they were.
     */
    private void getUserInfo() {
        //查询
        GetUserRequest getProductRequest = new GetUserRequest();
        getProductRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetUserResponse> responseCall = vendingServiceApi.getUser(context, getProductRequest);
        responseCall.enqueue(new Callback<GetUserResponse>() {
            @Override
            public void onResponse(Call<GetUserResponse> call, Response<GetUserResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                boolean status = response.isSuccessful();
                if (status) { //判断请求是否成功
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetUserResponse getResponse = response.body(); //返回结果
                    if (getResponse.getResult() == 0) { //应根据不同的错误码做不同的处理
                        UserInfo bean = getResponse.getUser();
                        if (bean != null) {
                            //初始化
                            user_name.setText(bean.getNickname() != null ? bean.getNickname() : "");
                            // Gender name, four spaces, then age and the 岁 suffix, so age 25 reads
                            // as "<gender>    25岁".
                            user_genger.setText(Constants.getGenderName(bean.getGender()) + "    " + bean.getAge() + "岁");
                            //保存
                            userInfo.setNickname(bean.getNickname());
                            userInfo.setGender(bean.getGender());
                            userInfo.setAge(bean.getAge());
                            userInfo.setHeight(bean.getHeight());
                            userInfo.setWeight(bean.getWeight());
                            userInfo.setPortrait_url(bean.getPortrait_url());
                            userInfo.setNotice(bean.getNotice());
                            // Saved after the copy so that later reads of the stored login info,
                            // such as after the profile screen returns, see these values.
                            vendingServiceApi.saveLoginInfo(context, userInfo);

                            block_num1.setText("" + bean.getDays());
                            block_num2.setText(Constants.getMinuteString(bean.getLength(), 1));
                            // Heat is formatted with Constants.dfkm, the same format the step
                            // blocks use for their heat values.
                            block_num3.setText("" + Constants.dfkm.format(bean.getHeat()));
                            block1_num4.setText("" + bean.getStep_rank());
                            block_num.setText("" + bean.getHeat_rank());
                            // Reloads the portrait from the URL just copied in, replacing the one
                            // shown from stored info in onCreateView.
                            showImageView(userInfo.getPortrait_url(), user_image);
                            // The badge is hidden first and shown only when the unread notice
                            // count this response gave (copied into userInfo above) is positive.
                            user_notice_red.setVisibility(View.GONE);
                            if (userInfo.getNotice() > 0) {
                                user_notice_red.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        String errorMessage = getResponse.getError().toString();
                        LogUtils.e(TAG, "error", errorMessage);
                        queryCode(getResponse.getResult());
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
     * Queries step totals for one day and fills block1 when type_2 is 1 or block2 when it is 2;
     * any other type_2 sends the request but changes no view.
     */
    private void getStepInfo(int type_2) {
        //查询
        GetStepRequest getProductRequest = new GetStepRequest();
        // type stays 1 for every call; only type2 varies, and it picks which block the response
        // fills.
        getProductRequest.setType(1);
        getProductRequest.setType2(type_2);
        getProductRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        // Start and end are both today's date by the device clock, formatted with dateFormat6, so
        // the query covers a single day.
        String start = "" + Constants.dateFormat6.format(new Date());
        String end = "" + Constants.dateFormat6.format(new Date());
        getProductRequest.setStart(start);
        getProductRequest.setEnd(end);

        Call<GetStepResponse> responseCall = vendingServiceApi.getStep(context, getProductRequest);
        responseCall.enqueue(new Callback<GetStepResponse>() {
            @Override
            public void onResponse(Call<GetStepResponse> call, Response<GetStepResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                boolean status = response.isSuccessful();
                if (status) { //判断请求是否成功
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetStepResponse getResponse = response.body(); //返回结果
                    if (getResponse.getResult() == 0) { //应根据不同的错误码做不同的处理
                        // Both values stay "0" when the server reports zero distance, and speed
                        // also stays "0" when time is zero.
                        String velocity = "0";
                        String distance = "0";
                        long time = getResponse.getTime();
                        // Guarding on nonzero time keeps the hours divisor above zero: even time 1
                        // gives 1/3600 = 0.000277…, which rounds half-up to 0.0003.
                        if (time != 0 && getResponse.getDistance() != 0) {
                            BigDecimal b1 = new BigDecimal(Double.toString(time));
                            BigDecimal b2 = new BigDecimal(Double.toString(3600.0));
                            // Time is divided by 3600 to get hours at 4 decimals; for example,
                            // time 1800 gives 0.5000.
                            double hours = b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();

                            // Distance is divided by 1000 to get km; for example, 3000 gives 3.0.
                            double km = getResponse.getDistance() / 1000.0f;
                            BigDecimal b3 = new BigDecimal(km);
                            BigDecimal b4 = new BigDecimal(hours);
                            // Speed is km divided by hours at 4 decimals, then shown with two
                            // decimals: 3.0 / 0.5 = 6.0000, which displays as "6.00".
                            double velocitys = b3.divide(b4, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                            velocity = "" + new DecimalFormat("0.00").format(velocitys);
                        }
                        if (getResponse.getDistance() != 0) {
                            // Distance shown in km with two decimals; for example, 1234 becomes
                            // "1.23".
                            distance = "" + new DecimalFormat("0.00").format(getResponse.getDistance() / 1000.0f);
                        }
                        if (type_2 == 1) {
                            block1_num.setText("" + getResponse.getStep());
                            block1_num1.setText(velocity);
                            block1_num2.setText("" + Constants.dfkm.format(getResponse.getHeat()));
                            block1_num3.setText(distance);
                        } else if (type_2 == 2) {
                            block2_num.setText(distance);
                            block2_num1.setText(velocity);
                            block2_num2.setText("" + Constants.dfkm.format(getResponse.getHeat()));
                            // Hours and minutes both come from the same raw time value through
                            // Constants.formatHours and formatMinutes.
                            block2_num3.setText(Constants.formatHours(getResponse.getTime()));
                            block2_num4.setText(Constants.formatMinutes(getResponse.getTime()));
                        }
                    } else {
                        String errorMessage = getResponse.getError().toString();
                        LogUtils.e(TAG, "error", errorMessage);
                        queryCode(getResponse.getResult());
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
     * Fetches the daily sport list with type 0, replaces dataLists with the returned devices, and
     * shows the consume text.
     */
    private void getDailysport() {
        //查询
        GetDailysportRequest getProductRequest = new GetDailysportRequest();
        getProductRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        getProductRequest.setType(0);
        Call<GetDailysportResponse> responseCall = vendingServiceApi.getDailysport(context, getProductRequest);
        responseCall.enqueue(new Callback<GetDailysportResponse>() {
            @Override
            public void onResponse(Call<GetDailysportResponse> call, Response<GetDailysportResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                boolean status = response.isSuccessful();
                if (status) { //判断请求是否成功
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailysportResponse getResponse = response.body(); //返回结果
                    if (getResponse.getResult() == 0) { //应根据不同的错误码做不同的处理
                        // A null device list leaves dataLists as getData left it, which is emptied
                        // just before this request is queued.
                        if (getResponse.getDevices() != null) {
                            // Clearing again here keeps a second overlapping response from adding
                            // its rows on top of the first one's.
                            dataLists.clear();
                            dataLists.addAll(getResponse.getDevices());
                            // The adapter is refreshed through handler message 1 rather than
                            // notified directly, so the refresh runs on the handler's thread after
                            // the list is refilled.
                            sendMessage(1, 0);
                        }
                        // A null consume string shows as empty text.
                        block3_num.setText(getResponse.getConsume() != null ? getResponse.getConsume() : "");
                    } else {
                        String errorMessage = getResponse.getError().toString();
                        LogUtils.e(TAG, "error", errorMessage);
                        queryCode(getResponse.getResult());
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
     * Left empty: the first load happens in onCreateView and later loads happen through update and
     * onActivityResult.
     */
    @Override
    protected void lazyLoad() {
    }


    /**
     * Only requestCode is checked; resultCode and data are ignored, so the refresh runs even when
     * the other screen was cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // After the login screen, the stored info is reread; if there is still no user id,
            // nothing is fetched and the page stays as first built.
            userInfo = vendingServiceApi.getLoginInfo(context);
            if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
                getData();
            }
        } else if (requestCode == 2) {
            // After the profile screen, the stored info is reread and only the profile query runs
            // again, which then shows the saved name, age and portrait.
            userInfo = vendingServiceApi.getLoginInfo(context);
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (requestCode == 3) {
            // After the friends screen, only the friend-request badge is refreshed, with the same
            // 300 ms delay before the request that getData uses.
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getFriendsApplyNum();
                }
            });
        } else if (requestCode == 4) {
            // After the target screen, only the profile query runs again; the step blocks and the
            // daily list keep their earlier values.
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();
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
