/*
 * Home screen of the app. On first view creation it gets the device id, asking for storage and
 * phone permissions first on API 23 and later. It then reuses today's stored access token or
 * fetches a new one, and after that loads the carousel and the grouped news list, the user profile
 * and the component dictionary. A single location fix, taken once location permission is granted,
 * fills the city label and the static Constants fields, and then the weather and the park id. The
 * city picker can change the city, the corp id and the weather later. Network results reach the
 * widgets through two handlers: mHandler ends pull-to-refresh and redraws the list, and
 * ImageHandler advances the carousel.
 */
package com.garridex.park.activity.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garridex.park.R;
import com.garridex.park.activity.base.BaseFragment;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.model.AbstractTypes;
import com.garridex.park.activity.main.news.NewsActivity;
import com.garridex.park.activity.main.news.NewsInfoActivity;
import com.garridex.park.activity.main.news.NewsSearchActivity;
import com.garridex.park.activity.main.sport.SportActivity;
import com.garridex.park.activity.main.strength.FindStrengthActivity;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.activity.main.walkrun.WalkrunMapActivity;
import com.garridex.park.activity.user.register.UserInfoActivity;
import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.CorpInfo;
import com.garridex.park.api.model.CpntMType;
import com.garridex.park.api.model.CpntType;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.GetAccessTokenRequest;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetCorpListRequest;
import com.garridex.park.api.model.GetCorpListResponse;
import com.garridex.park.api.model.GetCpntTypeRequest;
import com.garridex.park.api.model.GetCpntTypeResponse;
import com.garridex.park.api.model.GetParkRequest;
import com.garridex.park.api.model.GetParkResponse;
import com.garridex.park.api.model.GetUserRequest;
import com.garridex.park.api.model.GetUserResponse;
import com.garridex.park.api.model.GetWeatherRequest;
import com.garridex.park.api.model.GetWeatherResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.order.ProvinceBean;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.stadiums.MyListView;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the AMap location callback and as the pull-to-refresh listener. Results go into
 * instance lists, into the static address and province fields, and into static fields of
 * Constants, Config and ApplyUtils that other screens read.
 */
public class MainFragment extends BaseFragment implements AMapLocationListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Log tag, taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.right_image2)
    ImageView right_image2;//右上角标
    @BindView(R.id.top_image)
    ImageView top_image;//扫一扫按钮
    @BindView(R.id.top_text2)
    TextView top_text2;//天气
    @BindView(R.id.top_text1)
    TextView top_text1;//城市
    @BindView(R.id.main_rela1)
    RelativeLayout main_rela1;//体测健身
    @BindView(R.id.main_rela2)
    RelativeLayout main_rela2;//运动
    @BindView(R.id.main_rela3)
    RelativeLayout main_rela3;//跑步地图
    @BindView(R.id.main_viewpager)
    ViewPager viewPager;//viewpager
    @BindView(R.id.viewGroup)
    LinearLayout group;//点
    @BindView(R.id.list_view)
    MyListView list_view;
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pull_refresh_scrollview;

    /**
     * The same list object is handed to MyListAdapter in onCreateView. Clearing or refilling it
     * changes what the list shows once notifyDataSetChanged runs.
     */
    private List<AbstractTypes> dataLists = new ArrayList<AbstractTypes>();
    /**
     * A flat list of every abstract from the type 2 groups. ImageAdapter and the page-change
     * listener both index into it modulo its size.
     */
    private List<Abstract> pagerList = new ArrayList<Abstract>();//滑动模块数据
    private List<Abstract> pagerViews = new ArrayList<>();

    /**
     * One dot view per carousel item. It is rebuilt by initviewpager, so its length always equals
     * pagerList.size() at that moment.
     */
    private ImageView[] tips;//小点的用户
    /**
     * Static fields written by onLocationChanged. The picker also overwrites province.
     */
    public static String address = "", province = "";
    /**
     * The weather refresh task. It reposts itself on mHandler and is removed in onDestroy.
     */
    private Runnable runnable;
    private MyListAdapter listAdapter;
    /**
     * Sent as the status of every abstract request, and passed to NewsActivity when a group's more
     * link is tapped.
     */
    private int abstract_status = 2;
    /**
     * Created anew on each call to location(), with this fragment as its listener.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Top-level entries of the area picker: the corp records whose pid is "0".
     */
    private List<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    /**
     * Kept parallel to options1Items. Index i holds the child entries of options1Items.get(i), or
     * a single placeholder with id 0 when there are none.
     */
    private List<List<ProvinceBean>> options2Items = new ArrayList<List<ProvinceBean>>();
    /**
     * Every second-level entry in one flat list. getCityId and showCityData search it by name.
     */
    private List<ProvinceBean> optionsItemsList = new ArrayList<ProvinceBean>();
    /**
     * The children of Constants.cityCorpId. This same list object is assigned to
     * ApplyUtils.stadiumCorpList, so clearing and refilling it also changes what that field sees.
     */
    private List<CorpInfo> corpItemsList = new ArrayList<CorpInfo>();
    /**
     * Every corp record from the last successful corp list request. A non-empty list makes
     * showCityData skip the network and open the picker.
     */
    private List<CorpInfo> corpLists = new ArrayList<CorpInfo>();
    /**
     * Opened lazily by checkToken1. getTokenData later writes through it, so checkToken1 must run
     * before any token response arrives.
     */
    private SharedPreferences sharedPrefer = null;

    /**
     * The handler holds the fragment only through a WeakReference. Queued carousel messages
     * therefore do not keep a destroyed fragment reachable, and handleMessage returns when the
     * reference is cleared.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<MainFragment>(this));

    /**
     * Cached root view. Once it is set, onCreateView returns it and skips binding, permission
     * checks and every startup request.
     */
    private View view;
    private Context context;
    private Activity activity;
    private OnButtonClick onButtonClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call, for example when the fragment's view is recreated, reuses the view that
        // is already inflated and bound. Startup loading therefore runs once per fragment
        // instance.
        if (view != null) return view;
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        activity = getActivity();
        // The progress dialog. showCityData shows it only for flag 0, and the corp list callback
        // dismisses it.
        mdialog = new MyProgressDialog(context, "", R.anim.animloading);
        // The stored login. getUserInfo parses its user id later, so a login must be present by
        // the time initData runs.
        userInfo = vendingServiceApi.getLoginInfo(context);
        LogUtils.e(TAG, "-------userInfo:" + userInfo);
        // From API 23 on, the device id is read only after the storage and phone permission chain.
        // That chain goes showContacts, then isGetPhone, then getToken1 and locationshowContacts.
        // Older versions read the id and check the token directly.
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();
        } else {
            Constants.IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            getToken1();
        }
        // Only PULL_FROM_START is enabled, so onPullDownToRefresh is the only refresh callback
        // that fires.
        pull_refresh_scrollview.getLoadingLayoutProxy().setPullLabel("刷新");
        pull_refresh_scrollview.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_scrollview.setOnRefreshListener(this);

        // The adapter wraps dataLists itself rather than a copy.
        listAdapter = new MyListAdapter(context, dataLists);
        list_view.setAdapter(listAdapter);

        top_image.setFocusable(true);
        top_image.setFocusableInTouchMode(true);
        top_image.requestFocus();

        // Weather refresh. Each run asks for the weather and then schedules itself again, 30 × 60
        // × 1000 = 1,800,000 ms later. The first run is also delayed by that amount, so earlier
        // weather comes from the location fix or the picker.
        runnable = new Runnable() {
            @Override
            public void run() {
                getWeather();
                mHandler.postDelayed(this, 30 * 60 * 1000);//每半小时更新一次天气
            }
        };
        //每半小时更新一次天气
        mHandler.postDelayed(runnable, 30 * 60 * 1000);
        return view;
    }

    @Override
    public void onDestroy() {
        // The runnable reposts itself, so it must be removed here. Otherwise it would keep
        // requesting weather after the fragment is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }


    @OnClick({R.id.top_image,
            R.id.area_layout,
            R.id.top_title,
            R.id.top_search,
            R.id.main_rela1,
            R.id.main_rela2,
            R.id.main_rela3,
            R.id.main_rela4})
    public void onClick(View v) {
        // A single handler serves the eight bound views, and v.getId() selects the target screen.
        switch (v.getId()) {
            case R.id.top_search:
                //新闻搜索
                Intent intent = new Intent(context, NewsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.top_title:
                intent = new Intent(context, FindStrengthActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            // On API 23 and later this only issues the camera permission request. CaptureActivity
            // then starts in the same call with request code 1, without waiting for the answer.
            case R.id.top_image:
                if (Build.VERSION.SDK_INT >= 23) {
                    showContactsSao();
                }
                intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 1);
                break;
            // Flag 0 shows the progress dialog and then the picker, or opens the picker at once
            // when corp data is already cached.
            case R.id.area_layout:
                //切换市
                showCityData(0, "");
                break;
            case R.id.main_rela1:
                // The login is re-read on every tap, so profile changes saved by getUserInfo or
                // another screen count here. With no login, or a gender of 0 or 3, the profile
                // form opens with flag 1 before the strength screen is reachable.
                userInfo = vendingServiceApi.getLoginInfo(context);
                //体质测试
                if (userInfo == null || userInfo.getGender() == 0
                        || userInfo.getGender() == 3) {
                    intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, StrengthActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }
                break;
            case R.id.main_rela2:
                //运动健儿
                intent = new Intent(context, SportActivity.class);
                startActivity(intent);
                break;
            // The same map activity serves two buttons and tells them apart by the type extra: 1
            // here, 2 for main_rela4.
            case R.id.main_rela3:
                intent = new Intent(context, WalkrunMapActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.main_rela4:
                intent = new Intent(context, WalkrunMapActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * A ParseException from the stored timestamp is only printed. In that case neither the token
     * request nor initData runs.
     */
    private void getToken1() {
        try {
            checkToken1();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides whether the stored token can be reused. A token counts only when its get_token_time
     * falls on today's date, strictly between today 00:00:00 and the next midnight. Otherwise a
     * new token is requested, and both paths end in initData.
     */
    private void checkToken1() throws ParseException {
        if (sharedPrefer == null) {
            sharedPrefer = context.getSharedPreferences(Constants.shareString1, context.MODE_PRIVATE);
        }
        if (sharedPrefer != null) {
            // Token and expiry are copied into Config even when stale. getTokenData then replaces
            // the token.
            Config._access_token = sharedPrefer.getString("access_token", null);
            Config._expiration_time = sharedPrefer.getString("expire_time", null);
            String time = sharedPrefer.getString("get_token_time", null);
            LogUtils.e(TAG, " Config._access_token:-" + Config._access_token + "Config._expiration_time:-" + Config._expiration_time + " time:-" + time);
            if (time != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdfg = new SimpleDateFormat("yyyy-MM-dd");
                long systemTime = System.currentTimeMillis();
                String daytime = sdfg.format(new Date(systemTime));
                String daBrTime = daytime + " 00:00:00";
                // SimpleDateFormat is lenient by default, so hour 24 rolls over to 00:00:00 of the
                // next day. The window is therefore today's midnight to tomorrow's midnight.
                String daLrTime = daytime + " 24:00:00";
                Date beforDataD = format.parse(daBrTime);
                Date afterDataD = format.parse(daLrTime);
                Date currentData = format.parse(time);

                // Both bounds are exclusive. A token stamped exactly today 00:00:00 equals
                // beforDataD, fails the greater-than test and is fetched again. A token stamped at
                // 23:59:59 today is reused.
                if(currentData.getTime() > beforDataD.getTime() && currentData.getTime() < afterDataD.getTime()){

                }else{
                    // Clearing time marks the stored token as stale, so the null check below
                    // requests a new one.
                    time=null;
                }
            }

            // time is null when nothing was ever stored or when the stored stamp is from another
            // day.
            if (time == null) {
                getTokenData();
            } else {
                initData();
            }
        }
    }

    private void getTokenData() {
        GetAccessTokenRequest request = new GetAccessTokenRequest();
        // String concatenation turns a null IMEI into the text "null". The request still goes out
        // in that case.
        request.setCode(Constants.IMEI + "");
        Call<GetAccessTokenResponse> call = vendingServiceApi.getToken(context, request);
        call.enqueue(new Callback<GetAccessTokenResponse>() {
            @Override
            public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                LogUtils.e(TAG, "获取token--url-：" + call.request().url());
                if (response.isSuccessful()) {
                    GetAccessTokenResponse gatr = response.body();
                    // Only result 0 is handled. It stores the token, whatever expiry Config
                    // currently holds, and the current time as get_token_time, and then loads the
                    // data. Any other result, an HTTP error or a network failure stops the startup
                    // chain here.
                    if (gatr.getResult() == 0) {
                        Config._access_token = gatr.getAccessToken();
                        SharedPreferences.Editor editor = sharedPrefer.edit();
                        editor.putString("access_token", Config._access_token);
                        editor.putString("expire_time", Config._expiration_time);
                        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = s1.format(new Date());
                        editor.putString("get_token_time", date);
                        // commit writes synchronously, so the timestamp is on disk before initData
                        // starts the next requests.
                        editor.commit();
                        LogUtils.d("---------------->", " gatr.getAccessToken():-" + gatr.getAccessToken());
                        initData();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Queues three tasks on singleThreadPool in this order: abstracts, then the dictionary check,
     * then the user profile. Each call only enqueues an asynchronous request, so the 300 ms sleeps
     * space out when requests are sent, not when their responses arrive.
     */
    private void initData() {
        singleThreadPool.execute(new Runnable() {
            public void run() {
                getData();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });

        singleThreadPool.execute(new Runnable() {
            public void run() {
                checkCpntMtype();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });

        singleThreadPool.execute(new Runnable() {
            public void run() {
                getUserInfo();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * 查询用户信息
     */
    private void getUserInfo() {
        GetUserRequest request = new GetUserRequest();
        // Assumes the stored user id is numeric. A non-numeric id throws NumberFormatException
        // here, before any request is sent.
        int user_id = Integer.parseInt(userInfo.getUserId());
        request.setUser_id(user_id);
        Call<GetUserResponse> call = vendingServiceApi.getUser(context, request);
        call.enqueue(new Callback<GetUserResponse>() {
            @Override
            public void onResponse(Call<GetUserResponse> call, final Response<GetUserResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                // 收到结果后返回此方法
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetUserResponse responseInfo = response.body();
                    // 获取结果
                    int result = responseInfo.getResult();
                    // On result 0 the six profile fields are copied into the stored login, saved,
                    // and read back. userInfo then matches what the gender check in onClick will
                    // see.
                    if (result == 0) {
                        if (responseInfo.getUser() != null) {
                            UserInfo user = responseInfo.getUser();
                            userInfo.setNickname(user.getNickname());
                            userInfo.setGender(user.getGender());
                            userInfo.setAge(user.getAge());
                            userInfo.setHeight(user.getHeight());
                            userInfo.setWeight(user.getWeight());
                            userInfo.setPortrait_url(user.getPortrait_url());
                            vendingServiceApi.saveLoginInfo(context, userInfo);
                            userInfo = vendingServiceApi.getLoginInfo(context);
                            LogUtils.d(TAG, "-----getUserInfo---->", "userInfo :- " + userInfo);
                        }
                    } else {
                        // A non-zero result is logged and handed to queryCode with its code.
                        String error = responseInfo.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        queryCode(result);
                    }
                }
            }

            public void onFailure(Call<GetUserResponse> call, Throwable t) {
                // 网络异常
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * 获取天气
     */
    private void getWeather() {
        // Before a location fix or a picker choice the city name is empty, and no weather request
        // is sent.
        if (Constants.cityName.equals("")) {
            return;
        }
        GetWeatherRequest request = new GetWeatherRequest();
        request.setCity(Constants.cityName);

        Call<GetWeatherResponse> call = vendingServiceApi.getWeather(context, request);
        call.enqueue(new Callback<GetWeatherResponse>() {
            @Override
            public void onResponse(Call<GetWeatherResponse> call, Response<GetWeatherResponse> response) {
                GetWeatherResponse gwr = response.body();
                LogUtils.e("-*****************-", "请求地址-----------------\n------:" + call.request().url());
                if (response.isSuccessful()) {
                    // Only the description and the icon are shown. A null description clears the
                    // label instead of showing the text "null".
                    if (gwr.getResult() == 0) {
                        String temp = gwr.getTemperature() + "";
                        String wd = gwr.getDescribe();
                        if (wd == null) {
                            wd = "";
                        }
                        top_text2.setText(wd);
                        if (gwr.getWeather() != null) {
                            // The icon is loaded only when the response carries a weather image
                            // value, and it goes into right_image2.
                            ImageLoader.getInstance().displayImage(gwr.getWeather(), right_image2, options);
                        }
                    } else {
                        String error = gwr.getError().toString();
                        LogUtils.e(TAG, "----error:" + error);
                        queryCode(gwr.getResult());
                    }
                }

            }

            @Override
            public void onFailure(Call<GetWeatherResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Brings network results to the list widgets. what 1 ends the refresh and redraws the list,
     * and what 2 only ends the refresh. msg.obj is not read, so success and failure end the same
     * way.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // context is assigned in onCreateView, and messages that arrive before then are
            // dropped.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    pull_refresh_scrollview.onRefreshComplete();
                    listAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    pull_refresh_scrollview.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Wraps what and obj in a new Message for mHandler. The handler ignores obj.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    // 下拉刷新
    private void refreshDownData() {
        // Pull-to-refresh clears the list, then requests the carousel and the news list on the
        // pool, each step 300 ms apart.
        dataLists.clear();
        // The list empties on screen at once and stays empty until the type 1 response refills
        // dataLists.
        listAdapter.notifyDataSetChanged();
        singleThreadPool.execute(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                getAbstract(2);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                //获取新闻和咨询信息
                getAbstract(1);
            }
        });
    }

    // 上拉刷新
    private void refreshUpData() {
        // Requests only the grouped news list. The carousel is left as it is.
        getAbstract(1);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        // The indicator stops when any abstract call gets an HTTP-successful response (what 2), or
        // when the type 1 call finishes in any way (what 1).
        refreshDownData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 获取自然分类对应的咨询、新闻摘要列表
     */
    private void getData() {
        // Runs on a pool thread from initData. It clears the list data, then requests the carousel
        // and the grouped list 300 ms apart.
        dataLists.clear();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        getAbstract(2);
        //获取新闻和咨询信息
        try {
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        getAbstract(1);
    }

    /**
     * 获取摘要
     */
    private void getAbstract(final int type) {
        // type 2 fills the carousel and type 1 fills the grouped list. Both use the same status
        // and a page with use_has_next set to false.
        GetAbstractRequest request = new GetAbstractRequest();
        request.setStatus(abstract_status);
        request.setType(type);
        Page page = new Page();
        page.setUse_has_next(false);
        request.setPage(page);
        Call<GetAbstractResponse> call = vendingServiceApi.getAbstract(context, request);
        call.enqueue(new Callback<GetAbstractResponse>() {
            @Override
            public void onResponse(Call<GetAbstractResponse> call, Response<GetAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");
                // 收到结果后返回此方法
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetAbstractResponse responseInfo = response.body();
                    // Any HTTP-successful response ends the pull-to-refresh animation at once,
                    // before the result code is checked.
                    sendMessage(2, 0);
                    // 获取结果
                    int result = responseInfo.getResult();
                    if (result == 0) {
                        // Flattens all groups in server order. For example, groups with 3 and 2
                        // abstracts give a 5-page carousel. Groups with null or empty abstracts
                        // add nothing, and initviewpager rebuilds the pager and the dots.
                        if (type == 2) {
                            List<Abstract> listItem = new ArrayList<Abstract>();
                            if (responseInfo.getAbstractInfo() != null && responseInfo.getAbstractInfo().size() > 0) {
                                for (AbstractTypes abs : responseInfo                                        .getAbstractInfo()) {
                                    if (abs.getAbstracts() != null && abs.getAbstracts().size() > 0) {
                                        listItem.addAll(abs.getAbstracts());
                                    }
                                }
                            }
                            pagerList.clear();
                            pagerList.addAll(listItem);
                            listItem.clear();
                            LogUtils.e(TAG, "---pagerList:" + String.valueOf(pagerList));
                            initviewpager();
                        } else if (type == 1) {
                            // Keeps only groups that contain at least one abstract. For example,
                            // groups A with 2 items, B with 0 and C with null abstracts leave only
                            // A in the list. MyListAdapter therefore never receives an empty group
                            // from here.
                            List<AbstractTypes> listItem = new ArrayList<AbstractTypes>();
                            if (responseInfo.getAbstractInfo() != null && responseInfo.getAbstractInfo().size() > 0) {
                                for (AbstractTypes abs : responseInfo.getAbstractInfo()) {
                                    if (abs.getAbstracts() != null && abs.getAbstracts().size() > 0) {
                                        listItem.add(abs);
                                    }
                                }
                            }
                            dataLists.clear();
                            dataLists.addAll(listItem);
                            LogUtils.e(TAG, "---dataLists:" + String.valueOf(dataLists));
                            listItem.clear();
                        }

                        // Only the type 1 success redraws the list. The carousel has already been
                        // redrawn by initviewpager.
                        if (type == 1) {
                            sendMessage(1, 0);
                        }
                    } else {
                        // On a non-zero result the type 1 call still sends what 1, so the refresh
                        // indicator stops. The code then goes to queryCode.
                        String error = responseInfo.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        if (type == 1) {
                            sendMessage(1, 1);
                        }
                        // 请求服务器错误
                        queryCode(result);
                    }
                } else {
                    // An HTTP error on the type 1 call still ends the refresh. A failed type 2
                    // call leaves the carousel as it was.
                    if (type == 1) {
                        sendMessage(1, 1);
                    }
                }
            }

            // On a network failure the type 1 call still sends what 1, so the indicator does not
            // spin forever.
            public void onFailure(Call<GetAbstractResponse> call, Throwable t) {
                // 网络异常
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                if (type == 1) {
                    sendMessage(1, 1);
                }
            }
        });
    }

    /**
     * 获取查询字典信息
     */
    private void checkCpntMtype() {
        // The dictionary is requested only while the cpntmtypes key is missing or empty. After one
        // successful store, this code does not request it again.
        SharedPreferences sharedPre = context.getSharedPreferences("sharedCpntTypeText", context.MODE_PRIVATE);
        String time = sharedPre.getString("cpntmtypes", null);
        if (time == null || time.equals("")) {
            getCpntMTypeData();//查询字典信息
        }
    }

    /**
     * 请求部件类型
     */
    private void getCpntMTypeData() {
        GetCpntTypeRequest request = new GetCpntTypeRequest();
        Call<GetCpntTypeResponse> call = vendingServiceApi.getCpntType(context, request);
        call.enqueue(new Callback<GetCpntTypeResponse>() {
            @Override
            public void onResponse(Call<GetCpntTypeResponse> call, Response<GetCpntTypeResponse> response) {
                GetCpntTypeResponse gwr = response.body();
                LogUtils.e("-*****************-", "请求地址-----------------\n------:" + call.request().url());
                if (response.isSuccessful()) {
                    if (gwr.getResult() == 0) {
                        // Serializing and committing the dictionary runs on the pool rather than
                        // in the callback.
                        singleThreadPool.execute(new Runnable() {
                            public void run() {
                                downShared(gwr.getElement_types());
                            }
                        });
                    } else {
                        String error = gwr.getError().toString();
                        LogUtils.e(TAG, "----error:" + error);
                        queryCode(gwr.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCpntTypeResponse> call, Throwable t) {

            }
        });

    }

    /**
     * 查询部件存到本地
     */
    private void downShared(List<CpntType> element_types) {
        // clear() empties the whole preference file first. If element_types is null, the commit
        // leaves no cpntmtypes key, and the next start requests the dictionary again.
        SharedPreferences sharedPre = context.getSharedPreferences("sharedCpntTypeText", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        Gson gson = new Gson();
        editor.clear();
        if (element_types != null) {
            List<CpntType> list = new ArrayList<>();
            // Copies the response list into a fresh ArrayList before serializing it to the
            // cpnttypes key.
            for (CpntType obj : element_types) {
                list.add(obj);
            }
            String str = gson.toJson(list);
            if (!str.equals("")) {
                editor.putString("cpnttypes", str);
            }

            // Collects the sub-types of every type whose cpnt_type is non-zero, and skips type 0.
            // For example, a type 0 entry with 2 sub-types and a type 5 entry with 3 sub-types
            // store 3 entries under cpntmtypes.
            List<CpntMType> listMType = new ArrayList<>();
            for (CpntType cpntType : list) {
                if (cpntType.getCpnt_type() != 0) {
                    // A non-zero type must carry a non-null cpnt_m_types list, because the
                    // for-each loop dereferences it.
                    for (CpntMType cpntmType : cpntType.getCpnt_m_types()) {
                        listMType.add(cpntmType);
                    }
                }
            }
            String mstr = gson.toJson(listMType);
            if (!mstr.equals("")) {
                editor.putString("cpntmtypes", mstr);
            }
        }
        editor.commit();
    }

    /**
     * 动态权限
     */
    public void locationshowContacts() {
        // Both coarse and fine location must be granted before a fix is requested. Otherwise
        // request code 4 asks for both, and onRequestPermissionsResult starts the fix only when
        // the first result is granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location();
        } else {
            //申请定位权限
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 4);
        }
    }

    /**
     * 查询位置
     */
    private void location() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(context);
        // High-accuracy mode with a single fix. The result arrives once in onLocationChanged
        // through this fragment as the listener.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    /**
     * Acts only when the location carries an extras bundle and reports no error. It then stores the coordinates and
     * city in the shared fields, shows the city, and in turn resolves the corp id, the weather and
     * the park id.
     */
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            LogUtils.e("amap", "onMyLocationChange 定位成功， lon: " + location.getLongitude() + "     lat: " + location.getLatitude());
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                // errorCode, errorInfo and locationType from the extras are only logged. The
                // decision to continue rests on location.getErrorCode().
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等，具体可以参考官网的定位SDK介绍
                int locationType = bundle.getInt("locationType");
                int retCode = location.getErrorCode();
                // A failed fix leaves every stored coordinate, the city and the labels as they
                // were.
                if (retCode != AMapLocation.LOCATION_SUCCESS) {
                    LogUtils.e("amap", "定位信息， code: " + retCode + " errorInfo: " + errorInfo);
                    return;
                }
                // The coordinates must be stored before getParkId below, because that method reads
                // them from Constants.
                Constants.nowLatitude = location.getLatitude();
                Constants.nowLongitude = location.getLongitude();
                address = location.getAddress();
                province = location.getProvince();
                // Setting Constants.cityName here is what lets getWeather, called a few lines
                // later, send a request instead of returning early.
                Constants.cityName = location.getCity();
                LogUtils.e(TAG, "aMapLocation--------------->:" + location);
                LogUtils.e("Lat", "经纬度：" + Constants.nowLongitude + " / " + Constants.nowLatitude);
                String city = location.getCity();
                LogUtils.e(TAG, "city--------------->:" + city);
                top_text1.setText(city);
                // Order matters. getCityId matches the city in the corp data, or loads that data
                // first. getWeather reads the city just stored, and getParkId reads the
                // coordinates.
                getCityId(city);
                getWeather();
                getParkId();
                LogUtils.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " location_type: " + locationType);
            } else {
                LogUtils.e("amap", "定位信息， bundle is null ");
            }

        } else {
            LogUtils.e("amap", "定位失败");
        }
    }

    /**
     * 获取公园id
     */
    private void getParkId() {
        GetParkRequest request = new GetParkRequest();
        // The coordinates are sent as decimal strings built by string concatenation.
        request.setLongitude(Constants.nowLongitude + "");
        request.setLatitude(Constants.nowLatitude + "");

        Call<GetParkResponse> call = vendingServiceApi.getPark(context, request);
        call.enqueue(new Callback<GetParkResponse>() {
            @Override
            public void onResponse(Call<GetParkResponse> call, Response<GetParkResponse> response) {
                GetParkResponse gwr = response.body();
                LogUtils.e("-*****************-", "请求地址-----------------\n------:" + call.request().url());
                if (response.isSuccessful()) {
                    if (gwr.getResult() == 0) {
                        // Only result 0 updates the park id shared through Constants. Failures
                        // leave the earlier value in place.
                        Constants.app_park_id = gwr.getPark_id();
                    } else {
                        String error = gwr.getError().toString();
                        LogUtils.e(TAG, "----error:" + error);
                        queryCode(gwr.getResult());
                    }
                }

            }

            @Override
            public void onFailure(Call<GetParkResponse> call, Throwable t) {

            }
        });
    }

    //查询公司 地区
    private void getCityId(String cityName) {
        // An empty flat city list means the corp data has not loaded yet. showCityData with flag 1
        // loads it without a dialog and does the same matching in its callback.
        if (optionsItemsList.size() <= 0 | optionsItemsList.size() <= 0) {
            showCityData(1, cityName);
            return;
        }
        // Takes the first entry whose name contains the located city name. If no entry matches,
        // Constants.cityCorpId keeps its previous value.
        for (ProvinceBean bean : optionsItemsList) {
            if (bean.getName().contains(cityName)) {
                Constants.cityCorpId = bean.getId() + "";
                break;
            }
        }
        // Gathers the corp records whose pid equals the chosen city id, and publishes that same
        // list object as ApplyUtils.stadiumCorpList.
        if (corpLists != null && corpLists.size() > 0) {
            corpItemsList.clear();
            for (CorpInfo obj : corpLists) {
                if (obj.getPid().equals(Constants.cityCorpId)) {
                    corpItemsList.add(obj);
                }
            }
            ApplyUtils.stadiumCorpList = corpItemsList;
        }
    }

    /**
     * 查询地区
     *
     * @param falg 0显示选择，1关闭 进入直接获取
     */
    private void showCityData(final int falg, final String cityStr) {
        // Once corp data is cached, the picker opens without a new request, whatever the flag.
        if (corpLists != null && corpLists.size() > 0) {
            showAreaDiadig();
            return;
        }
        // Only the picker path shows the progress dialog. Every callback path dismisses it.
        if (falg == 0) {//显示弹框
            mdialog.show();
        }

        GetCorpListRequest request = new GetCorpListRequest();
        request.setType("");

        Call<GetCorpListResponse> call = vendingServiceApi.GetCorplist(context, request);
        call.enqueue(new Callback<GetCorpListResponse>() {
            @Override
            public void onResponse(Call<GetCorpListResponse> call, Response<GetCorpListResponse> response) {
                mdialog.dismiss();
                LogUtils.d("-->", "查询成功");
                // 收到结果通过此方法返回
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetCorpListResponse responseInfo = response.body();
                    // The result comes back as a string and is parsed. A non-numeric value throws
                    // NumberFormatException inside the callback.
                    int result = Integer.parseInt(responseInfo.getResult());
                    if (result == 0) {
                        options1Items.clear();
                        corpLists.clear();
                        if (responseInfo.getData() != null) {
                            String name = "";
                            for (CorpInfo obj : responseInfo.getData()) {
                                name = obj.getName();
                                // A pid of "0" marks a top-level entry. Every record, top-level or
                                // not, is also stored in corpLists for the child lookup by pid.
                                if (obj.getPid().equals("0")) {
                                    options1Items.add(new ProvinceBean(Integer.parseInt(obj.getCorpId()), name, obj.getPid(), ""));
                                }
                                obj.setName(name);
                                corpLists.add(obj);
                            }
                        }
                        options2Items.clear();
                        optionsItemsList.clear();
                        if (options1Items != null) {
                            // Builds the second column so that index i matches top-level entry i.
                            // For example, top-level ids 10 and 20 take the records with pid "10"
                            // and pid "20". Each child also goes into optionsItemsList for name
                            // matching.
                            for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                                ArrayList<ProvinceBean> CityList = new ArrayList<ProvinceBean>();//该省的城市列表（第二级）
                                for (CorpInfo obj : responseInfo.getData()) {//遍历该省份的所有城市
                                    if (String.valueOf(options1Items.get(i).getId()).equals(obj.getPid())) {
                                        String name = obj.getName();
                                        CityList.add(new ProvinceBean(Integer.parseInt(obj.getCorpId()), name, obj.getPid(), ""));
                                        optionsItemsList.add(new ProvinceBean(Integer.parseInt(obj.getCorpId()), name, obj.getPid(), ""));
                                    }
                                }
                                // A top-level entry without children gets a placeholder with id 0.
                                // The picker column then has a row, and onOptionsSelect ignores it
                                // because of that id.
                                if (CityList.size() == 0) {
                                    CityList.add(new ProvinceBean(0, "null", "-1", ""));
                                }
                                options2Items.add(CityList);
                            }
                        }
                        // Flag 1 comes from getCityId. It repeats that method's name match and
                        // child lookup now that the lists are filled.
                        if (falg == 1) {//关闭 进入直接获取
                            for (ProvinceBean bean : optionsItemsList) {
                                if (bean.getName().contains(cityStr)) {
                                    Constants.cityCorpId = bean.getId() + "";
                                    break;
                                }
                            }
                            if (corpLists != null && corpLists.size() > 0) {
                                corpItemsList.clear();
                                for (CorpInfo obj : corpLists) {
                                    if (obj.getPid().equals(Constants.cityCorpId)) {
                                        corpItemsList.add(obj);
                                    }
                                }
                                ApplyUtils.stadiumCorpList = corpItemsList;
                            }
                            LogUtils.d("--->", "corpLists------:" + String.valueOf(corpLists));
                            LogUtils.d("--->", "corpItemsList------:" + String.valueOf(corpItemsList));
                        } else if (falg == 0) {//显示弹框
                            showAreaDiadig();
                        }
                    } else {
                        mdialog.dismiss();
                        queryCode(Integer.parseInt(responseInfo.getResult()));
                    }
                }
            }

            public void onFailure(Call<GetCorpListResponse> call, Throwable t) {
                LogUtils.d("--->", "查询失败");
                mdialog.dismiss();
            }
        });
    }

    /**
     * 弹出地区选择框
     */
    private void showAreaDiadig() {
        // With no top-level entries no picker is built, so nothing appears.
        if (options1Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                    //返回的分别是三个级别的选中位置

                    if (options2Items.get(options1).get(options2).getId() != 0) {
                        province = options1Items.get(options1).getName();
                        Constants.cityName = options2Items.get(options1).get(options2).getName();
                        top_text1.setText(String.valueOf(options2Items.get(options1).get
                                (options2).getName()));
                        /**
                         * 保存地址和id
                         */
                        Constants.cityCorpId = options2Items.get(options1).get(options2).getId() + "";
                        LogUtils.d("--->", "corpLists2222------:" + String.valueOf(corpLists));
                        LogUtils.d("--->", "cityCorpId------:" + Constants.cityCorpId);
                        if (corpLists != null && corpLists.size() > 0) {
                            corpItemsList.clear();
                            for (CorpInfo obj : corpLists) {
                                if (obj.getPid().equals(Constants.cityCorpId)) {
                                    corpItemsList.add(obj);
                                }
                            }
                            ApplyUtils.stadiumCorpList = corpItemsList;
                        }
                        LogUtils.d("--->", "stadiumCorpList22------:" + ApplyUtils.stadiumCorpList);
                        //查询所属地区 天气
                        getWeather();
                    }
                }
            }).setTitleText("地区选择").setContentTextSize(20).setSelectOptions(0, 0).isCenterLabel(false).build();

            // setPicker links the two levels, so the second column shows options2Items.get(i) for
            // the selected first-column index i. The initial selection is 0, 0.
            pvOptions.setPicker(options1Items, options2Items);
            pvOptions.show();
        }

    }

    /**
     * 动态权限
     */
    private void showContacts() {
        // Asks for storage with request code 3. The handler for code 3 calls isGetPhone whether or
        // not the permission was granted, so startup moves on to the phone permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启读写手机存储权限", context);
            //申请存储权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            isGetPhone();
        }
    }

    private void isGetPhone() {
        // Asks for the phone state with request code 1. When the permission is already granted,
        // this is where the device id is read and both the token check and location lookup start.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启读取手机信息权限", context);
            //申请READ_PHONE_STATE权限
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            Constants.IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            getToken1();
            locationshowContacts();
        }
    }

    /**
     * 动态权限相机
     */
    public void showContactsSao() {

        // The request goes through the host activity with request code 2, not through the
        // fragment's requestPermissions.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启相机权限", context);
            //申请相机权限
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 1 is phone state, 2 is camera, 3 is storage, and 4 is location.
        switch (requestCode) {
            case 1:
                // With an empty result array, for example a cancelled dialog, neither the token
                // check nor location starts. With a denied permission, the token check still runs
                // with whatever IMEI is already set.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Constants.IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        getToken1();
                        locationshowContacts();
                    } else {
                        getToken1();
                        locationshowContacts();
                    }
                }
                break;
            case 2:
                if (grantResults.length == 0) {
                    return;
                }
                int result = grantResults[0];
                break;
            case 3:
                isGetPhone();
                break;
            case 4:
                // Location starts only when the first of the two requested permissions is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    location();
                }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from CaptureActivity and NewsInfoActivity, both started with code 1, pass only
        // to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * TextView根据宽度及行数设置字体
     *
     * @param context   Context
     * @param textView  TextView
     * @param maxLine   最大行高
     */
    private void changeListItemTextSize(final Context context, final TextView textView, final int maxLine, final TextView tv2, final TextView tv3, final TextView layoutDes) {
        // 通过post()方法可以获取到view的宽高
        textView.post(new Runnable() {
            // Runs after layout through post, when the line count is known. While the line count
            // is positive, the line height is above maxLine and the size is above 6 sp, it shrinks
            // the main text by 1 sp and schedules itself again. Each pass also shrinks the three
            // other views by 1 sp.
            public void run() {
                // 获取行数和 行高
                int line = textView.getLineCount();
                int lineHeight = textView.getLineHeight();
                LogUtils.i("Tester", "line=" + line);
                LogUtils.i("Tester", "lineHeight=" + lineHeight);

                // 获得textview的字体大小
                float textSize = textView.getTextSize();
                // px转sp
                float disPlayTextSize = StringUtils.px2sp(context, textSize);
                if (line <= 0 || lineHeight <= maxLine || disPlayTextSize <= 6) {
                    // 如果line取不到数字，直接return;
                    // 如果行高小于最大行高,直接return;
                    // 如果该TextView为最小字体了，停止；
                    return;
                }
                // 设置字体大小
                textView.setTextSize(disPlayTextSize - 1);
                changeListItemTextSize(context, textView, maxLine, tv2, tv3, layoutDes);
                changeListItemTextSize(context, tv2);
                changeListItemTextSize(context, tv3);
                changeListItemTextSize(context, layoutDes);
            }
        });
    }

    /*
     * 设置其他字体大小(减1号字)
     */
    private void changeListItemTextSize(final Context context, final TextView textView) {
        // 通过post()方法可以获取到view的宽高
        textView.post(new Runnable() {
            // A single 1 sp reduction, skipped once the text is already at 6 sp or below.
            public void run() {
                // 获得textview的字体大小
                float textSize = textView.getTextSize();
                // px转sp
                float disPlayTextSize = StringUtils.px2sp(context, textSize);
                if (disPlayTextSize > 6) {
                    // 设置字体大小
                    textView.setTextSize(disPlayTextSize - 1);
                }
            }
        });
    }

    /**
     * 设置滑动面版数据
     */
    private void initviewpager() {
        // Pending carousel messages from an earlier build are dropped first. A new build therefore
        // starts exactly one auto-advance chain.
        handler.removeCallbacksAndMessages(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        group.removeAllViews();
        tips = new ImageView[0];
        tips = new ImageView[pagerList.size()];

        // Dots show only when there are two or more items. One or zero items need no page
        // indicator.
        if (pagerList.size() > 1) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new RadioGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            // The first dot starts highlighted, matching setCurrentItem(0) below.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }

        // A new adapter on every build makes the pager re-read pagerList from scratch.
        viewPager.setAdapter(new MainFragment.ImageAdapter(context));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Reports the new position to ImageHandler so auto-advance continues from where
                // the user left it. The dot index is the position modulo the item count. For
                // example, position 7 with 3 items highlights dot 1.
                handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
                setImageBackground(arg0 % pagerList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Dragging pauses auto-advance; becoming idle resumes it after MSG_DELAY.
                switch (arg0) {
                    // Dragging sends KEEP_SILENT. Like any message, it cancels a pending advance,
                    // so the carousel stops while the finger is down.
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    // When the pager settles, the next advance is scheduled after MSG_DELAY, 2000
                    // ms.
                    case ViewPager.SCROLL_STATE_IDLE:// 空闲
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                }
            }
        });

        // Starts auto-advance 2000 ms after the build.
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    /**
     * 设置圆点的背景
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the one at selectItems, gets the white ring, and all the others get the
        // grey one.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.bg_ring_white1);
            } else {
                tips[i].setBackgroundResource(R.drawable.bg_ring_grey1_small);
            }
        }
    }

    /**
     * 轮播图适配器
     */
    class ImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        LinkedList<View> mCaches;

        public ImageAdapter(Context context) {
            mCaches = new LinkedList<View>();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With two or more items the pager reports Integer.MAX_VALUE pages so it can scroll on
            // without end. With zero or one item it reports the real count.
            return pagerList.size() > 1 ? Integer.MAX_VALUE : pagerList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Removed pages are kept in mCaches and reused by instantiateItem, so few views are
            // inflated as the carousel cycles.
            mCaches.add(view);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder viewHolder;
            View view;
            // An empty cache means a new view is inflated and its holder attached as the tag.
            // Otherwise a cached view is reused together with the holder on it.
            if (mCaches.size() == 0) {
                view = inflater.inflate(R.layout.item_pager_adapter, container, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
                viewHolder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(viewHolder);
            } else {
                view = mCaches.removeFirst();
                viewHolder = (ViewHolder) view.getTag();
            }
            // Maps the virtual position onto a real item. For example, position 5 with 3 items
            // shows item 2.
            int page_position = position % pagerList.size();
            final Abstract ab = pagerList.get(page_position);
            // The title goes into the caption text, and the image goes through showImageView.
            String url = ab.getTitle();
            viewHolder.textView.setText(url);
            showImageView(ab.getImage(), viewHolder.imageView);
            // A tap opens the news detail with the abstract id and the image in a bundle, using
            // request code 1. The listener is set on every bind, so a reused view opens its
            // current item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, NewsInfoActivity.class);
                    intent.putExtra("abstractId", ab.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("image", ab.getImage());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by reference, because instantiateItem returns the view itself
            // as the key.
            return view == object;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView;
        }

    }

    /**
     * Drives the carousel. currentItem tracks the pager position, and MSG_UPDATE_IMAGE advances it
     * by one every MSG_DELAY, 2000 ms.
     */
    static class ImageHandler extends Handler {
        protected static final long MSG_DELAY = 2000;
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        private int currentItem = 0;
        private WeakReference<MainFragment> weakReference;

        protected ImageHandler(WeakReference<MainFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainFragment activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Every incoming message, including KEEP_SILENT and PAGE_CHANGED, first cancels a
            // pending advance, so at most one is queued. After a pause, the delayed post from the
            // scroll-idle listener starts advancing again.
            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // The next page is currentItem + 1. For example, from 4 the pager moves to 5,
                    // and the following advance is queued for 2000 ms later.
                    currentItem++;
                    activity.viewPager.setCurrentItem(currentItem);
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // The user's position replaces the counter, so the next advance goes on from
                    // the page now showing.
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rows for the abstracts of one group, shown in the nested list of a MyListAdapter row.
     */
    class AbstractAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List<Abstract> listItem = new ArrayList<Abstract>();

        public AbstractAdapter(Context context, List<Abstract> list) {
            mInflater = LayoutInflater.from(context);
            listItem = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public final class ViewHolder {
            public TextView itemText;
            public TextView countText, itemText2;
            public TextView sourceText;
            public ImageView itemImage, img;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_abstract, null);
                holder = new ViewHolder();
                /* 得到各个控件的对象 */
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                holder.countText = (TextView) convertView.findViewById(R.id.count_text);
                holder.sourceText = (TextView) convertView.findViewById(R.id.source_text);
                holder.img = (ImageView) convertView.findViewById(R.id.img);


                convertView.setTag(holder);// 绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
            }
            // The title passes through ApplyUtils.getLineString with 2 and 0 before it is set. The
            // summary and image are set as they are.
            final Abstract ab = listItem.get(position);
            String text = ab.getTitle();
            String listitemText=ApplyUtils.getLineString(activity,holder.itemText,text,2,0);
            holder.itemText.setText(listitemText);
            holder.itemText2.setText(ab.getAbstractStr());
            showImageView(ab.getImage(), holder.itemImage);
            // The click listener is replaced on every bind, so a recycled row opens the abstract
            // it now shows, with request code 1 as in the carousel.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.v("MyListViewBase", "你点击了按钮" + position);
                    Intent intent = new Intent(context, NewsInfoActivity.class);
                    intent.putExtra("abstractId", ab.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("image", ab.getImage());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            });
            return convertView;
        }

    }

    /**
     * One row per abstract group. Each row has a framed title, a nested list of its abstracts, and
     * a link to the group's full list.
     */
    class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List<AbstractTypes> listItem = new ArrayList<AbstractTypes>();

        public MyListAdapter(Context context, List<AbstractTypes> list) {
            mInflater = LayoutInflater.from(context);
            listItem = list;
        }

        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public final class ViewHolder {
            public TextView itemText;
            public TextView itemText2;
            public MyListView listView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_abstract_type, null);
                holder = new ViewHolder();
                /* 得到各个控件的对象 */
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.listView = (MyListView) convertView.findViewById(R.id.list_view);

                convertView.setTag(holder);// 绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
            }
            final AbstractTypes abstractTypes = listItem.get(position);
            abstractTypes.getId();
            String title = abstractTypes.getTitle();
            holder.itemText.setText("—— " + title + " ——");
            List<Abstract> listItemList = abstractTypes.getAbstracts();
            // When a group's abstracts are null, a recycled row keeps its old nested adapter. The
            // groups that getAbstract puts in dataLists always have abstracts.
            if (listItemList != null) {
                // A new AbstractAdapter is built on every bind, because each group has its own
                // abstracts list.
                AbstractAdapter adapter = new AbstractAdapter(context, listItemList);
                holder.listView.setAdapter(adapter);
            }
            // Opens NewsActivity with the current status and the whole group serialized in a
            // bundle. The group is captured per bind, so recycled rows open the right group.
            holder.itemText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", abstract_status);
                    bundle.putSerializable("abstracttypes", abstractTypes);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Returns the callback last stored by setOnButtonClick, or null if none was set.
     */
    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * A single-method callback that receives the clicked view.
     */
    public interface OnButtonClick {
        void onClick(View view);
    }

    /**
     * A callback that receives a query text through onQuery.
     */
    public interface IAtSettingFragment {
        void onQuery(String text);
    }

}
