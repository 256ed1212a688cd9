/*
 * Tracks a walk or run session on an AMap map: location fixes set the position and address, a
 * bound step service gives a cumulative count, and a runnable reposted every second turns step
 * deltas into session steps, duration, distance and speed. UI updates go through the main-thread
 * handler's message codes, and isStartSport (1 idle, 2 running, 3 paused) picks which controls
 * show. Start, pause, continue, end and ticks save a local record via Constants and draw a segment
 * from the last position. Ending discards a session under Constants.minStepTime, or screenshots
 * the track, uploads it, posts the last record and offers sharing.
 */
package com.garridex.park.activity.main.walkrun;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.garridex.park.R;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.find.FindInfoActivity;
import com.garridex.park.activity.main.walkrun.chart.MapWalkrunChartActivity;
import com.garridex.park.api.model.GetDailygoalsRequest;
import com.garridex.park.api.model.GetDailygoalsResponse;
import com.garridex.park.api.model.GetFootpathAbstractRequest;
import com.garridex.park.api.model.GetFootpathAbstractResponse;
import com.garridex.park.api.model.PostImageResponse;
import com.garridex.park.api.model.PostUserWalkrunRequest;
import com.garridex.park.api.model.PostUserWalkrunResponse;
import com.garridex.park.api.model.Walkrun;
import com.garridex.park.api.model.Walkruns;
import com.garridex.park.main.JpushApplication;
import com.garridex.park.myview.MyPopupView;
import com.garridex.park.myview.SlideUnlockView;
import com.garridex.park.myview.TasksCompletedView;
import com.garridex.park.myview.circleprogress.CircleProgress;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.garridex.park.utils.qqUtils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 健走跑步地图界面
 */
public class WalkrunMapActivity extends BaseActivity implements AMapLocationListener, AMap.OnMapScreenShotListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    @BindView(R.id.map)
    MapView mMapView;
    private AMap aMap;
    @BindView(R.id.map_location)
    TextView map_location;//地址
    @BindView(R.id.circleProgress)
    CircleProgress circleProgress;

    @BindView(R.id.image_back)
    ImageView image_back;//返回
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;//头部相对布局
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;

    @BindView(R.id.block_num1)
    TextView block_num1;//时速
    @BindView(R.id.block_num2)
    TextView block_num2;//时间
    @BindView(R.id.block_num3)
    TextView block_num3;//公里

    @BindView(R.id.block_num4)
    TextView block_num4;//时速
    @BindView(R.id.block_num5)
    TextView block_num5;//时间
    @BindView(R.id.block_num6)
    TextView block_num6;//公里

    @BindView(R.id.start_layout)
    LinearLayout start_layout;//开始layout
    @BindView(R.id.start_sport)
    TextView start_sport;//开始sport
    @BindView(R.id.restart_layout)
    LinearLayout restart_layout;//暂停layout
    @BindView(R.id.slideUnlockView)
    SlideUnlockView slideUnlockView;
    @BindView(R.id.tasks_view)
    TasksCompletedView mTasksView;
    @BindView(R.id.continue_sport)
    TextView continue_sport;
    @BindView(R.id.popup_view)
    LinearLayout popup_view;

    @BindView(R.id.check_view)
    ImageView check_view;
    @BindView(R.id.check_view1)
    ImageView check_view1;
    @BindView(R.id.map_layout1)
    RelativeLayout map_layout1;
    @BindView(R.id.map_layout2)
    RelativeLayout map_layout2;
    @BindView(R.id.footpath_layout)
    LinearLayout footpath_layout;
    @BindView(R.id.footpath_text1)
    TextView footpath_text1;
    @BindView(R.id.footpath_text2)
    TextView footpath_text2;
    @BindView(R.id.footpath_text3)
    TextView footpath_text3;
    @BindView(R.id.footpath_info_layout)
    LinearLayout footpath_info_layout;//info
    @BindView(R.id.footpath_image)
    ImageView footpath_image;
    @BindView(R.id.footpath_name)
    TextView footpath_name;
    @BindView(R.id.footpath_address)
    TextView footpath_address;

    /**
     * The too-short-session dialog; a new one is built on each showDialogPopupView call, and
     * pausing dismisses whichever one is current.
     */
    private AlertDialog myPopupView;

    private int mCurrentProgress;
    private int mTotalProgress;
    private boolean isClick;

    private UiSettings mUiSettings;
    /**
     * Zoom level applied once in initMapLocation; after a screenshot the camera is zoomed to 16
     * without touching this value.
     */
    private int nowCameraPosition = 18;

    /**
     * Set when a session starts and ends; aMap.clear() after a screenshot or a discarded session
     * removes these markers from the map, but the fields keep the old Marker objects.
     */
    private Marker startMarker = null;
    private Marker endMarker = null;

    private List<LatLng> allLatLngs = new ArrayList<>();
    /**
     * Collects the first point of each drawn segment; it is replaced with an empty builder at
     * every session start, and getMapScreenShot frames the camera on what it holds.
     */
    private LatLngBounds.Builder allBounds = new LatLngBounds.Builder();

    /**
     * Location type and error code of the latest fix that carried an extras bundle; both are
     * copied into each saved Walkrun point.
     */
    private int location_type = 0;
    /**
     * Current position, updated only by fixes with error code 0, so it stays 0.0 until the first
     * good fix.
     */
    private double latitude;
    private double longitude;
    private boolean ifFrist = true;
    /**
     * End of the last drawn segment; each startSaveLocalSportData call draws from here to the
     * current position and then moves it forward.
     */
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Read from the "type" extra: 1 selects the first title and the model2 toggle icon, any other
     * value the second title and model3; it is also passed to every Constants storage call and to
     * the chart screen.
     */
    private int intentType = 1;//跳转类型


    /**
     * Daily goal and today's steps from getDailygoals; the ring shows nowStepNum + localStepNum
     * against maxStepNum, and the 5000 default stays when no user is logged in or the request
     * fails.
     */
    private int maxStepNum = 5000;//目标步数
    private int nowStepNum = 0;//当前步数
    /**
     * Steps of the running session only, built from positive deltas of the service's cumulative
     * count against lastStepNum; reset to 0 when the session ends.
     */
    private int localStepNum = 0;//本次运动步数
    /**
     * Baseline of the service's cumulative count; getLastStepNum retakes it at start, pause,
     * continue and end, so steps taken while idle or paused are never added.
     */
    private int lastStepNum = 0;//最后一次步数，初始化为0
    private int location_error_code;
    /**
     * Seconds of running time: only the per-second tick increments it, so it stops while paused;
     * message 6 zeroes it.
     */
    private int secondTime = 0;//秒
    /**
     * Duration of the session just ended, copied before secondTime is zeroed so the
     * keep-or-discard test still sees it.
     */
    private int senTime = 0;//保存在本地的秒
    /**
     * Distance recomputed from localStepNum on every tick; divided by 1000 it is shown with three
     * decimals.
     */
    private double localKilo = 0;//公里
    private String address = "";//地址
    /**
     * Counts postSportData calls that found records to send; a server reply of type 2 triggers a
     * resend only while this is below 2.
     */
    private int endCommitNum = 0;//结束后提交的次数

    /**
     * Default button width until getWindowWidth4 replaces it with 1.2 times a quarter of the
     * screen width.
     */
    private int width4 = 100;//四分之一屏幕宽度的1.2倍
    private OkHttpClient mHttpClient = new OkHttpClient();
    private int isStartSport = 1;//1:未开始运动（默认）、2：运动中，暂停按钮、3：暂停中，继续按钮

    /**
     * Up to three footpaths from getFoolPath, in button order; each footpath button's tag is its
     * index here.
     */
    private List<Walkruns> walkruns = new ArrayList<>();
    /**
     * Index into walkruns of the selected footpath, or -1 when none is selected; every reader
     * bounds-checks it against walkruns.size().
     */
    private int footIndex = -1;
    private String mapTitle = "";
    /**
     * Path of the last compressed screenshot; the next screenshot deletes this file first, and the
     * result popup and both QQ shares read it.
     */
    private String mapScreenShotPath = "";

    /**
     * Snapshot of the duration, speed and distance texts taken in message 6 before the blocks
     * reset, shown by SportImagePopupView as popup_num1 to popup_num3.
     */
    private String tempTextView1;
    private String tempTextView2;
    private String tempTextView3;

    private SportImagePopupView mySportImagePopupView;
    /**
     * Set to 1 before each QQ share; qqShareListener skips its cancel toast only when this is 5.
     */
    private int shareType = 1;
    private JpushApplication tsApplication;

    /**
     * Fixed vertices read only by addPolylinesWithGradientColors, which shifts each by 0.0004
     * degrees in both latitude and longitude.
     */
    private double Lat_A = 31.155972;
    private double Lon_A = 121.394372;
    private double Lat_B = 31.150867;
    private double Lon_B = 121.402011;
    private double Lat_C = 31.150096;
    private double Lon_C = 121.413727;
    private double Lat_D = 31.156596;
    private double Lon_D = 121.416859;

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created and started by initMapLocation, which destroys any earlier client first; onDestroy
     * stops and destroys it.
     */
    public AMapLocationClient mLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to happen before setContentView, or the platform
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_walkrun_map);
        // Binding must come right after setContentView, because every following line uses the
        // bound views.
        ButterKnife.bind(this);
        context = this;
        // Loading dialog driven by messages 1 and 2 around getDailygoals.
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        tvTitle.setText(getResources().getString(R.string.walkrun_map_title1));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.gray_color1));
        tvImg.setVisibility(View.GONE);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(getResources().getString(R.string.walkrun_map_text));
        tvBtn.setTextColor(ContextCompat.getColor(context, R.color.gray_color1));
        rl_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        image_back.setImageResource(R.drawable.ic_left_blue);
        //获取地图控件引用

        mMapView.onCreate(savedInstanceState);
        // The map object is taken only after the MapView has received onCreate.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        intentType = getIntent().getIntExtra("type", intentType);
        if (intentType == 1) {
            mapTitle = getResources().getString(R.string.walkrun_chart_title1);
        } else {
            mapTitle = getResources().getString(R.string.walkrun_chart_title2);
        }
        // Button and title texts are built from mapTitle, so they follow the type extra.
        continue_sport.setText("继续" + mapTitle);
        tvTitle.setText(mapTitle + "运动");
        tsApplication = (JpushApplication) getApplication();
        circleProgress.setAnimTime(1200);
        // userInfo supplies the user id and height; later calls parse the id with
        // Integer.parseInt, falling back to 0 or returning early when it is null or empty.
        userInfo = vendingServiceApi.getLoginInfo(context);
        if (userInfo.getHeight() != null && !userInfo.getHeight().equals("")) {
            // Runs only when a height is stored; a height that isn't a whole number makes parseInt
            // throw out of onCreate.
            Constants.getStepLength(Integer.parseInt(userInfo.getHeight()));
        }
        // Per-second tick: updateUI first advances steps and duration, then wall-clock seconds
        // divisible by 5 draw a segment, and the tick reposts itself while handler is non-null.
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    updateUI();
                    Calendar calendar = Calendar.getInstance();
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    LogUtils.e(TAG, "------------second：" + second);
                    try {
                        // startSaveLocalSportData(5, second) draws a segment every 5 wall-clock
                        // seconds but saves a record only when second % 20 == 0: at second 35 it
                        // just draws, at second 40 it draws and saves. A tick that lands just past
                        // a multiple of 5 skips that segment.
                        if (second % 5 == 0) {
                            startSaveLocalSportData(5, second);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (handler != null) {
                        handler.postDelayed(runnable, TIME_INTERVAL_REFRESH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Sets the running state and starts the tick, like the continue button but without saving
        // a record.
        runnable1 = new Runnable() {
            @Override
            public void run() {
                try {
                    isStartSport = 2;
                    initView();
                    startSport(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        initView();
        // Must run before initMapView, which uses width4 for every button width passed as 0.
        getWindowWidth4();
        initMapView(0, 0, 0, 0, 0);
        getDailygoals();
        // From API 23 showContacts calls initMapLocation when all permissions are already granted;
        // initMapLocation then runs again on the next line, and that second run stops and destroys
        // the first client.
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();
        }
        initMapLocation();
        // Loads the footpath buttons asynchronously; the reply fills them later.
        getFoolPath();

        // The step service is started as well as bound; onDestroy both stops and unbinds it.
        Intent intent = new Intent(WalkrunMapActivity.this, TodayStepService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The binding is delivered later on the main thread, so on a first connection
        // iSportStepInterface is still null here and lastStepNum stays 0; startSport(1) takes the
        // real baseline.
        getLastStepNum();

        // Sliding to the end finishes the session: under Constants.minStepTime seconds of running
        // time it asks first through the too-short dialog, otherwise it sends message 6 at once.
        // The tick keeps running while that dialog is open.
        slideUnlockView.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean unLocked) {
                if (unLocked) {
                    if (secondTime < Constants.minStepTime) {
                        showDialogPopupView(context, popup_view);
                    } else {
                        sendMessage(6, 0);
                    }
                }
            }
        });
        // WeChat API handle used by shareToWX.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
    }

    @OnClick({R.id.check_view, R.id.check_view1, R.id.start_sport, R.id.rela_back, R.id.continue_sport, R.id.footpath_text1, R.id.footpath_text2, R.id.footpath_text3, R.id.tv_btn, R.id.footpath_close, R.id.footpath_info_text})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footpath_close:
                footpath_info_layout.setVisibility(View.GONE);
                break;
            case R.id.footpath_info_text:
                // The detail screen opens only for a valid selection; it gets the footpath's id,
                // name and image id with type 1.
                if (footIndex > -1 && footIndex < walkruns.size()) {
                    Intent intent = new Intent(context, FindInfoActivity.class);
                    Walkruns walkrun = walkruns.get(footIndex);
                    int info_id = walkrun.getId();
                    String title = walkrun.getName();
                    String image = walkrun.getImage_id();
                    intent.putExtra("id", info_id);
                    intent.putExtra("type", 1);
                    intent.putExtra("name", title);
                    intent.putExtra("image", image);
                    startActivity(intent);
                }
                break;
            case R.id.footpath_text1:
                // Footpath buttons react only before a session starts. Tapping the selected one
                // clears the selection and restores equal widths; tapping another selects it,
                // widens it by 20dp with the highlight style, and shows its info card.
                if (isStartSport == 1) {
                    // The tag is the walkruns index set in getFoolPath.
                    int index1 = (int) footpath_text1.getTag();
                    if (index1 == footIndex) {
                        footIndex = -1;
                        initMapView(0, 0, 0, 0, 0);
                        showFootpathInfo(-1);
                    } else {
                        footIndex = index1;
                        // Example: with width4 = 324, the first button gets 324 plus 20dp in
                        // pixels, the others 324, and tc 0 keeps the orange text style on the
                        // unselected ones.
                        initMapView(width4 + StringUtils.dip2px(context, 20), 0, 0, 0, 1);
                        showFootpathInfo(1);
                    }
                }
                break;
            case R.id.footpath_text2:
                if (isStartSport == 1) {
                    int index2 = (int) footpath_text2.getTag();
                    if (index2 == footIndex) {
                        footIndex = -1;
                        initMapView(0, 0, 0, 0, 0);
                        showFootpathInfo(-1);
                    } else {
                        footIndex = index2;
                        initMapView(0, width4 + StringUtils.dip2px(context, 20), 0, 0, 2);
                        showFootpathInfo(1);
                    }
                }
                break;
            case R.id.footpath_text3:
                if (isStartSport == 1) {
                    int index3 = (int) footpath_text3.getTag();
                    if (index3 == footIndex) {
                        footIndex = -1;
                        initMapView(0, 0, 0, 0, 0);
                        showFootpathInfo(-1);
                    } else {
                        footIndex = index3;
                        initMapView(0, 0, width4 + StringUtils.dip2px(context, 20), 0, 3);
                        showFootpathInfo(1);
                    }
                }

                break;
            case R.id.rela_back:
                // Back follows isFinish's order: close the popup, leave the second map layout, or
                // finish only when idle.
                isFinish();
                break;
            // Switches to the second map layout; the toggle icon depends on intentType.
            case R.id.check_view:
                map_layout1.setVisibility(View.GONE);
                map_layout2.setVisibility(View.VISIBLE);
                check_view.setVisibility(View.GONE);
                check_view1.setVisibility(View.VISIBLE);
                if (intentType == 1) {
                    check_view1.setBackgroundResource(R.drawable.ic_check_model2);
                } else {
                    check_view1.setBackgroundResource(R.drawable.ic_check_model3);
                }
                break;
            case R.id.check_view1:
                map_layout1.setVisibility(View.VISIBLE);
                map_layout2.setVisibility(View.GONE);
                check_view.setVisibility(View.VISIBLE);
                check_view1.setVisibility(View.GONE);
                // Returning to the first layout also hides the footpath info card.
                footpath_info_layout.setVisibility(View.GONE);
                break;
            // One button toggles: idle starts a session, hiding the title button, back button and
            // footpath bar; running pauses. While paused this button's layout is hidden, so
            // continue_sport resumes instead.
            case R.id.start_sport:
                if (isStartSport == 1) {//运动未开始
                    tvBtn.setVisibility(View.GONE);
                    relaBack.setVisibility(View.GONE);
                    footpath_layout.setVisibility(View.GONE);
                    isStartSport = 2;
                    initView();
                    // startSport(1) only queues the tick, since a 0 delay still goes through the
                    // message queue, so the type 1 record below runs before the first tick; it
                    // places the start marker and sets the segment origin.
                    startSport(1);
                    startSaveLocalSportData(1, -1);
                } else if (isStartSport == 2) {
                    isStartSport = 3;
                    initView();
                    startSport(2);
                    // Pausing dismisses a too-short dialog that may still be open, then saves a
                    // type 2 record.
                    if (myPopupView != null) {
                        myPopupView.dismiss();
                    }
                    startSaveLocalSportData(2, -1);
                }
                break;
            // Resumes: the tick restarts, getLastStepNum inside startSport drops steps taken while
            // paused, and a type 3 record is saved.
            case R.id.continue_sport:
                isStartSport = 2;
                initView();
                startSport(1);
                startSaveLocalSportData(3, -1);
                break;
            case R.id.tv_btn:
                // Opens the chart screen for the same session type.
                Intent intent = new Intent(context, MapWalkrunChartActivity.class);
                intent.putExtra("type", intentType);
                startActivity(intent);
                break;
        }
    }

    /**
     * The step service's AIDL interface, set on connection and used by updateUI and
     * getLastStepNum; while null they skip the step count, and a disconnect leaves the last
     * reference in place.
     */
    private ISportStepInterface iSportStepInterface;
    /**
     * 开启计步服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            iSportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Builds a summary request and a position point for one event and hands both to
     * Constants.saveUserSportData under the user id and intentType. Only type 1 sets the start
     * time and type2, only type 4 the end time; a null or empty user id is sent as 0.
     */
    private void saveLocalSportData(int type) {
        PostUserWalkrunRequest request = new PostUserWalkrunRequest();
        Walkrun walkrun = new Walkrun();
        request.setUser_id(userInfo.getUserId() != null && !userInfo.getUserId().equals("") ? Integer.parseInt(userInfo.getUserId()) : 0);//用户ID。
        request.setDuration(secondTime);//本次运动时长
        request.setStep(localStepNum);//步数。
        request.setKilo(localKilo);//公里数
        request.setSportStatus(type);//运动状态。1:开始；2：暂停；3：继续；4：结束；5:运动中
        // Request and point each format the current time through Constants.dateFormat separately.
        String nowTime = Constants.dateFormat.format(new Date());
        if (type == 1) {
            request.setStart(nowTime);
            request.setType2(intentType);
        }
        if (type == 4) {
            request.setEnd(nowTime);
        }

        // The point uses the last good position even when the latest fix failed, with that fix's
        // type and error code beside it.
        walkrun.setLatitude(latitude + "");
        walkrun.setLongitude(longitude + "");
        walkrun.setType(type);
        walkrun.setTime(Constants.dateFormat.format(new Date()));
        walkrun.setLocation_type(location_type);
        walkrun.setErrorcode(location_error_code);
        Constants.saveUserSportData(context, userInfo.getUserId(), intentType, request, walkrun);
    }

    /**
     * 保存记录（每20s记录一次）
     */
    private void startSaveLocalSportData(int type, int second) {
        // second == -1 marks a button or end event and always saves; tick calls pass the
        // wall-clock second and save only on multiples of 20. Every call, saved or not, draws one
        // segment and advances the segment origin.
        if (second == -1) {
            saveLocalSportData(type);
        } else {
            if (second % 20 == 0) {
                saveLocalSportData(type);
            }
        }
        // On start the segment origin moves to the current position first, so the first segment is
        // zero-length at the start marker.
        if (type == 1) {//开始
            lastLongitude = longitude;
            lastLatitude = latitude;
            // Each session's screenshot is framed around its own track only.
            allBounds = new LatLngBounds.Builder();
            //设置自定义图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_start);
            MarkerOptions markerOptions0 = new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            startMarker = aMap.addMarker(markerOptions0);
        }
        // The end marker goes at the current position and is followed by the last segment.
        if (type == 4) {//结束
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_end);
            MarkerOptions markerOptions0 = new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            endMarker = aMap.addMarker(markerOptions0);
        }

        addPolylinesWithColors();
        lastLongitude = longitude;
        lastLatitude = latitude;

    }

    /**
     * Draws one segment of width 20 from the last position to the current one in a single color.
     * Only its first point goes into allBounds, so the framed area covers each segment's origin.
     */
    private void addPolylinesWithColors() {
        LatLng lm = new LatLng(lastLatitude, lastLongitude);
        LatLng nm = new LatLng(latitude, longitude);
        List<Integer> colorValues = new ArrayList<>();
        colorValues.add(ContextCompat.getColor(context, R.color.login_blue_color));

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(20);//设置宽度
        polylineOptions.add(lm, nm);
        polylineOptions.colorValues(colorValues);
        aMap.addPolyline(polylineOptions);
        allBounds.include(lm);
    }

    /**
     * 截屏
     */

    public void getMapScreenShot() {
        // Frames the camera on allBounds with 10 px padding, hides the location dot, and asks for
        // a screenshot delivered to onMapScreenShot(Bitmap, int). By then the start event's
        // segment has put at least one point into allBounds.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(allBounds.build(), 10);
        aMap.moveCamera(cameraUpdate);
        aMap.setMyLocationEnabled(false);
        aMap.getMapScreenShot(this);
    }

    /**
     * This single-argument callback does nothing; the overload with a status handles the
     * screenshot.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    /**
     * 地图截屏回调
     *
     * @param bitmap
     * @param status
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // Writes the bitmap as PNG, recompresses it with compress1 into a second file, deletes the
        // raw PNG and keeps the compressed path. It then clears the map, restores the location
        // dot, opens the result popup and uploads the image, which in turn posts the session
        // record. A null bitmap returns here, skipping popup, upload and post.
        if (bitmap == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            // The previous compressed screenshot is deleted first, so each new one replaces the
            // last on disk.
            if (mapScreenShotPath != null && !mapScreenShotPath.equals("")) {
                File file1 = new File(mapScreenShotPath);
                if (file1.exists()) {
                    file1.delete();
                }
            }
            String mapPath = getSDPath() + "/" + getPhotoFileName();
            fos = new FileOutputStream(mapPath);
            // PNG is lossless, so the quality argument 100 has no effect; b records whether
            // writing succeeded.
            boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A second name from getPhotoFileName receives the compressed copy; the raw file at
            // mapPath is deleted right after.
            String photoPath = getSDPath() + "/" + getPhotoFileName();
            compress1(mapPath, photoPath);
            File file = new File(photoPath);
            File file1 = new File(mapPath);
            if (file1.exists()) {
                file1.delete();
            }
            mapScreenShotPath = photoPath;

            StringBuffer buffer = new StringBuffer();
            if (b) {
                buffer.append("截屏成功 ");
            } else {
                buffer.append("截屏失败 ");
            }
            if (status != 0) {
                buffer.append("地图渲染完成，截屏无网格");
            } else {
                buffer.append("地图未渲染完成，截屏有网格");
            }
            // clear() removes the track segments and both markers; the location style is then
            // applied again and the dot re-enabled, undoing getMapScreenShot's
            // setMyLocationEnabled(false).
            aMap.clear();
            if (myLocationStyle != null) {
                myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));
                myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
                myLocationStyle.strokeWidth(0f);

                aMap.setMyLocationStyle(myLocationStyle);
            }
            aMap.setMyLocationEnabled(true);
            LogUtils.e(TAG, "-----------mapScreenShotPath:" + mapScreenShotPath);
            // The popup reads mapScreenShotPath and the snapshot texts in its constructor, so it
            // must be created after both are set.
            popSportImagePopupView();
            postImgPost(photoPath);
            // The camera zooms back to 16 after the bounds view used for the screenshot.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the screenshot; each branch, network failure included, ends in postSportData, so the
     * session record is posted even without an image. On result 0 the path and first returned
     * image id (0 when the list is empty) go to Constants.updateWalkrunByIndex with index -1 and
     * mode 2.
     */
    private void postImgPost(String photoPath) {
        List<File> list = new ArrayList<>();
        File file = new File(photoPath);
        list.add(file);
        Call<PostImageResponse> imageResponseCall = vendingServiceApi.uploadImage(context, list);
        imageResponseCall.enqueue(new Callback<PostImageResponse>() {
            @Override
            public void onResponse(Call<PostImageResponse> call, Response<PostImageResponse> response) {
                LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    PostImageResponse getBean = response.body();
                    if (getBean.getResult() == 0) {
                        int imageId = 0;
                        if (getBean.getImageList() != null && getBean.getImageList().size() > 0) {
                            // The image id arrives as a string and is parsed to int.
                            imageId = Integer.parseInt(getBean.getImageList().get(0).getImageId());
                        }
                        LogUtils.e(TAG, "-----------headPhotoId:" + imageId);
                        Constants.updateWalkrunByIndex(context, userInfo.getUserId(), intentType, -1, 2, photoPath, imageId);
                        postSportData();
                    } else {
                        LogUtils.e(TAG, "error---:" + getBean.getError().toString());
                        postSportData();
                        queryCode(getBean.getResult());
                    }
                } else {
                    postSportData();
                }
            }

            @Override
            public void onFailure(Call<PostImageResponse> call, Throwable t) {
                LogUtils.d("--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                postSportData();
            }
        });

    }

    /**
     * Reads the records stored for this user and type with flag 1 and posts only the last one; an
     * empty list sends nothing. Server type 1 marks it through updateWalkrunByIndex mode 3; type 2
     * resends while endCommitNum is under 2. Example: the first post makes endCommitNum 1, a type
     * 2 reply resends, endCommitNum becomes 2, and a second type 2 reply stops there.
     */
    private void postSportData() {
        List<PostUserWalkrunRequest> puws = Constants.getUserSportData(context, userInfo.getUserId(), intentType, 1);
        LogUtils.e(TAG, "--postSportData---------puws:" + puws);
        if (puws.size() > 0) {
            int size = puws.size();
            endCommitNum++;
            PostUserWalkrunRequest request = puws.get(size - 1);
            Call<PostUserWalkrunResponse> responseCall = vendingServiceApi.postUserWalkrun(context, request);
            responseCall.enqueue(new Callback<PostUserWalkrunResponse>() {
                @Override
                public void onResponse(Call<PostUserWalkrunResponse> call, Response<PostUserWalkrunResponse> response) {
                    LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                    if (response.isSuccessful()) {
                        LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                        PostUserWalkrunResponse getBean = response.body();
                        LogUtils.e(TAG, "response---:" + response);
                        if (getBean.getResult() == 0) {
                            if (getBean.getType() == 1) {
                                Constants.updateWalkrunByIndex(context, userInfo.getUserId(), intentType, -1, 3, "", 0);
                            } else if (getBean.getType() == 2) {
                                if (endCommitNum < 2) {
                                    postSportData();
                                }
                            }
                        } else {
                            LogUtils.e(TAG, "error---:" + getBean.getError().toString());
                            queryCode(getBean.getResult());
                        }
                    }
                }

                // A network failure only logs; the record is not resent here.
                @Override
                public void onFailure(Call<PostUserWalkrunResponse> call, Throwable t) {
                    LogUtils.d("--->", "查询失败");
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, t);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called and false is returned for every key, so back is handled
        // only through isFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinish();
        }
        return false;
    }

    /**
     * Back handling in priority order: an open result popup is dismissed; else a hidden first map
     * layout is restored; else the screen finishes only when no session is running or paused, so
     * back does nothing mid-session.
     */
    private void isFinish() {
        if (mySportImagePopupView != null && mySportImagePopupView.isShowing()) {
            mySportImagePopupView.dismiss();
        } else if (!map_layout1.isShown()) {
            map_layout1.setVisibility(View.VISIBLE);
            map_layout2.setVisibility(View.GONE);
            check_view.setVisibility(View.VISIBLE);
            check_view1.setVisibility(View.GONE);
            footpath_info_layout.setVisibility(View.GONE);
        } else if (isStartSport == 1) {
            finish();
        }
    }

    /**
     * Asks for confirmation and then ends the session through message 6, the same path as the
     * slider; cancel just closes the dialog.
     */
    public void MsgNoCommit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认");
        builder.setMessage("确定要结束这次运动吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendMessage(6, 0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Any type > 0 with a valid footIndex fills and shows the info card from walkruns; anything
     * else hides it. A null name or address shows as empty text.
     */
    private void showFootpathInfo(int type) {
        if (type > 0 && footIndex > -1 && footIndex < walkruns.size()) {
            footpath_info_layout.setVisibility(View.VISIBLE);
            Walkruns walkrun = walkruns.get(footIndex);
            footpath_name.setText(walkrun.getName() != null ? walkrun.getName() : "");
            String address1 = walkrun.getAddress() != null ? walkrun.getAddress() : "";
            footpath_address.setText("地址：" + address1);
            showImageView(walkrun.getImage(), footpath_image);
        } else {
            footpath_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the too-short dialog with end and continue choices handled by onClickListener. The
     * custom layout is set on the window after show(), replacing the dialog's default content;
     * dismissing resets the slider so it can be used again.
     */
    public void showDialogPopupView(Context context, View view) {
        // A null context shows nothing and leaves the slider in its unlocked position.
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.check_popup_view2, null);
        TextView dialog_text = (TextView) contentView.findViewById(R.id.dialog_text);
        TextView dialog_item1 = (TextView) contentView.findViewById(R.id.dialog_item1);
        TextView dialog_item2 = (TextView) contentView.findViewById(R.id.dialog_item2);
        dialog_text.setText("本次距离太短，不记录本次运动");
        dialog_item1.setText("结束运动");
        dialog_item2.setText("继续运动");
        dialog_item1.setOnClickListener(onClickListener);
        dialog_item2.setOnClickListener(onClickListener);
        myPopupView = builder.create();
        myPopupView.show();
        myPopupView.getWindow().setContentView(contentView);
        myPopupView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                slideUnlockView.reset();
                myPopupView.dismiss();
            }
        });
    }

    /**
     * item1 ends the session anyway through message 6; whether it is kept there depends on the
     * running time reached by then, since the tick kept counting while the dialog was open. item2
     * resets the slider and resumes like continue_sport, saving a type 3 record.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_item1:
                    sendMessage(6, 0);
                    myPopupView.dismiss();
                    break;
                case R.id.dialog_item2:
                    slideUnlockView.reset();
                    myPopupView.dismiss();
                    isStartSport = 2;
                    initView();
                    startSport(1);
                    startSaveLocalSportData(3, -1);
                    break;
            }
        }
    };

    /**
     * Tick period in milliseconds; each tick adds one to secondTime, so running time counts ticks
     * rather than measured time.
     */
    private long TIME_INTERVAL_REFRESH = 1000L;
    /**
     * Created as a field on the main thread, so it runs on the main looper; the tick, the network
     * callbacks and the location callback route view updates through its message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                switch (msg.what) {
                    // 1 and 2 show and hide the loading dialog around getDailygoals.
                    case 1://显示Dialog
                        mdialog.show();
                        break;
                    case 2:
                        mdialog.dismiss();//关闭Dialog
                        break;
                    case 3:
                        map_location.setText(address);//显示地址
                        break;
                    // Sent once the daily goal arrives; it sets the ring's maximum and hint, then
                    // its value.
                    case 4://显示数据
                        circleProgress.setMaxValue(maxStepNum);
                        circleProgress.setHint("目标" + maxStepNum + "步");
                        circleProgress.setValue((float) (nowStepNum + localStepNum));
                        break;
                    // Sent by updateUI only when new steps arrived.
                    case 5://显示步数
                        LogUtils.d(TAG, "handleMessage 5", "----localStepNum--->：" + localStepNum);
                        circleProgress.setValue((float) (nowStepNum + localStepNum));
                        break;
                    case 6://运动结束，显示图表
                        // The end record is saved with the finished duration, steps and distance,
                        // before they are zeroed below.
                        startSaveLocalSportData(4, -1);
                        // senTime keeps the finished duration for the keep-or-discard test below,
                        // after secondTime is zeroed.
                        senTime = secondTime;
                        secondTime = 0;
                        localKilo = 0;
                        // Time, speed and distance texts of the second row are copied before the
                        // reset, for the result popup.
                        tempTextView1 = block_num5.getText().toString();
                        tempTextView2 = block_num4.getText().toString();
                        tempTextView3 = block_num6.getText().toString();
                        block_num1.setText("0.0");//时速
                        block_num2.setText("0:00:00");//时间
                        block_num3.setText("0.0");//公里
                        block_num4.setText("0.0");//时速
                        block_num5.setText("0:00:00");//时间
                        block_num6.setText("0.0");//公里
                        // The tick stops and the step baseline is retaken, so steps from now on
                        // don't count.
                        startSport(2);
                        getLastStepNum();
                        localStepNum = 0;
                        // localStepNum is now 0, so the ring falls back to the server's today
                        // count; the session's steps are not added to nowStepNum.
                        circleProgress.setValue((float) (nowStepNum + localStepNum));

                        isStartSport = 1;
                        initView();
                        tvBtn.setVisibility(View.VISIBLE);
                        relaBack.setVisibility(View.VISIBLE);
                        slideUnlockView.reset();
                        // The footpath bar returns only when footpaths were loaded.
                        if (walkruns.size() > 0) {
                            footpath_layout.setVisibility(View.VISIBLE);
                        } else {
                            footpath_layout.setVisibility(View.GONE);
                        }

                        // A session shorter than Constants.minStepTime is wiped from the map and
                        // passed to updateWalkrunByIndex with mode 1; a longer one switches to the
                        // second layout and takes the screenshot, which chains the popup, upload
                        // and record post.
                        if (senTime < Constants.minStepTime) {
                            aMap.clear();
                            allLatLngs.clear();
                            Constants.updateWalkrunByIndex(context, userInfo.getUserId(), intentType, -1, 1, "", 0);
                        } else {
                            if (!map_layout2.isShown()) {
                                map_layout1.setVisibility(View.GONE);
                                map_layout2.setVisibility(View.VISIBLE);
                                check_view.setVisibility(View.GONE);
                                check_view1.setVisibility(View.VISIBLE);
                                if (intentType == 1) {
                                    check_view1.setBackgroundResource(R.drawable.ic_check_model2);
                                } else {
                                    check_view1.setBackgroundResource(R.drawable.ic_check_model3);
                                }
                            }
                            getMapScreenShot();
                        }
                        // Stored records with flag 0 are only logged here.
                        List<PostUserWalkrunRequest> puws = Constants.getUserSportData(context, userInfo.getUserId(), intentType, 0);
                        if (puws.size() > 0) {
                            for (PostUserWalkrunRequest row : puws) {
                                LogUtils.e(TAG, "---------PostUserWalkrunRequest:\n" + row);
                            }
                        }
                        break;
                    case 7://时长、时速、公里
                        // Runs each tick: duration text in both rows, then distance and speed from
                        // localStepNum.
                        LogUtils.e(TAG, "---------stepLendth:\n" + Constants.stepLendth);
                        block_num2.setText(Constants.formatMillisecond3(secondTime));
                        block_num5.setText(Constants.formatMillisecond3(secondTime));
                        long sencondTime = secondTime;
                        // Example: 1400 steps with a stepLendth of 75 gives 1400 × 75 / 100.0 =
                        // 1050.0, so dks is 1.050 and shows as "1.050".
                        localKilo = localStepNum * Constants.stepLendth / 100.0;

                        String speed = "0.00";
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
                        String speed2 = "0.000";
                        DecimalFormat decimalFormat2 = new DecimalFormat("0.000");//格式化小数
                        double dks = localKilo / 1000;
                        // Speed is rewritten only when duration and distance are both non-zero, so
                        // until the first step the rows keep their previous speed text.
                        if (sencondTime != 0 && localKilo != 0) {
                            BigDecimal time1 = new BigDecimal(Double.toString(sencondTime));
                            BigDecimal time2 = new BigDecimal(Double.toString(3600.0));
                            // Hours are secondTime / 3600 kept to 4 decimals, rounded half up. Speed
                            // is dks divided by those hours, again to 4 decimals. For 600 s and
                            // 1.050: 0.1667 h, then 1.050 / 0.1667 = 6.2987, shown as "6.30".
                            double tempTime = time1.divide(time2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                            BigDecimal ks = new BigDecimal(dks);
                            BigDecimal ks2 = new BigDecimal(tempTime);
                            double tempks = ks.divide(ks2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                            speed = decimalFormat.format(tempks);
                            block_num1.setText("" + speed);
                            block_num4.setText("" + speed);
                        }
                        // Distance is always written with three decimals, "0.000" when nothing was
                        // walked.
                        speed2 = decimalFormat2.format(dks);
                        block_num3.setText("" + speed2);
                        block_num6.setText("" + speed2);
                        break;
                }
            }
        }
    };

    /**
     * Sends a what-code to the handler; once onDestroy sets handler to null, messages are dropped.
     */
    private void sendMessage(int msg, Object obj) {
        Message message = new Message();
        message.what = msg;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Shows the controls for isStartSport, so callers set the state first: 1 a start button, 2 the
     * same button restyled as pause, 3 swaps to restart_layout.
     */
    private void initView() {
        if (isStartSport == 1) {
            start_sport.setText("开始" + mapTitle);
            start_sport.setTextColor(ContextCompat.getColor(context, R.color.white));
            start_sport.setBackgroundResource(R.drawable.ic_walkrun_blue);
            start_layout.setVisibility(View.VISIBLE);
            restart_layout.setVisibility(View.GONE);
        } else if (isStartSport == 2) {
            start_sport.setText("暂停" + mapTitle);
            start_sport.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            start_sport.setBackgroundResource(R.drawable.ic_walkrun_white_blue);
            start_layout.setVisibility(View.VISIBLE);
            restart_layout.setVisibility(View.GONE);
        } else if (isStartSport == 3) {
            start_layout.setVisibility(View.GONE);
            restart_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算四分之一屏幕宽度的1.2倍
     */
    private void getWindowWidth4() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen gives 1080 / 4 = 270, then 270 × 1.2 = 324.
        int mScreenWidth4 = dm.widthPixels / 4;
        width4 = (int) (mScreenWidth4 * 1.2);
    }

    /**
     * Sets the three footpath button widths, any 0 meaning width4; tc 1 gives all three the blue
     * style, any other value the orange one; type 1 to 3 then highlights that button in white on
     * orange, and 0 highlights none.
     */
    private void initMapView(int w1, int w2, int w3, int tc, int type) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footpath_text1.getLayoutParams();
        layoutParams.width = w1 == 0 ? width4 : w1;
        footpath_text1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) footpath_text2.getLayoutParams();
        layoutParams2.width = w2 == 0 ? width4 : w2;
        footpath_text2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) footpath_text3.getLayoutParams();
        layoutParams3.width = w3 == 0 ? width4 : w3;
        footpath_text3.setLayoutParams(layoutParams3);
        if (tc == 1) {
            footpath_text1.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
            footpath_text1.setBackgroundResource(R.drawable.ic_walkrun_white_blue);
            footpath_text2.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
            footpath_text2.setBackgroundResource(R.drawable.ic_walkrun_white_blue);
            footpath_text3.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
            footpath_text3.setBackgroundResource(R.drawable.ic_walkrun_white_blue);
        } else {
            footpath_text1.setTextColor(ContextCompat.getColor(context, R.color.text_orange2));
            footpath_text1.setBackgroundResource(R.drawable.ic_walkrun_white_left);
            footpath_text2.setTextColor(ContextCompat.getColor(context, R.color.text_orange2));
            footpath_text2.setBackgroundResource(R.drawable.ic_walkrun_white_left);
            footpath_text3.setTextColor(ContextCompat.getColor(context, R.color.text_orange2));
            footpath_text3.setBackgroundResource(R.drawable.ic_walkrun_white_left);
        }
        switch (type) {
            case 1:
                footpath_text1.setTextColor(ContextCompat.getColor(context, R.color.white));
                footpath_text1.setBackgroundResource(R.drawable.ic_walkrun_orange_left);
                break;
            case 2:
                footpath_text2.setTextColor(ContextCompat.getColor(context, R.color.white));
                footpath_text2.setBackgroundResource(R.drawable.ic_walkrun_orange_left);
                break;
            case 3:
                footpath_text3.setTextColor(ContextCompat.getColor(context, R.color.white));
                footpath_text3.setBackgroundResource(R.drawable.ic_walkrun_orange_left);
                break;
        }
    }

    private Runnable runnable;
    private Runnable runnable1;

    /**
     * type 1 retakes the step baseline and queues the tick; type 2 retakes the baseline and
     * removes queued ticks. Other values do nothing.
     */
    private void startSport(int type) {
        switch (type) {
            case 1:
                // 启动任务, 开始定时
                getLastStepNum();
                if (handler != null) {
                    // A 0 delay still goes through the message queue, so the first tick runs after
                    // the caller returns.
                    handler.postDelayed(runnable, 0);
                }
                break;
            case 2:
                // 暂停或停止定时操作
                getLastStepNum();
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                break;
        }
    }

    /**
     * Adds the rise in the service's cumulative count since lastStepNum to localStepNum and moves
     * the baseline. Example: baseline 3200, service 3212, so 12 steps are added and the baseline
     * becomes 3212. A lower count adds nothing but still moves the baseline down. secondTime
     * advances on every tick, bound service or not.
     */
    private void updateUI() throws Exception {
        int currentStepCount = 0;
        if (iSportStepInterface != null) {
            try {
                currentStepCount = iSportStepInterface.getCurrentTimeSportStep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            int stepCount = currentStepCount - lastStepNum;
            lastStepNum = currentStepCount;
            if (stepCount > 0) {
                localStepNum += stepCount;
                sendMessage(5, 0);
            }
        }
        secondTime++;
        sendMessage(7, 0);

    }

    /**
     * Resets the baseline to the service's current count; with no binding yet the old value stays.
     */
    private void getLastStepNum() {
        if (iSportStepInterface != null) {
            try {
                lastStepNum = iSportStepInterface.getCurrentTimeSportStep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取首页汇总数据
     */
    private void getDailygoals() {
        // Skipped without a logged-in user. Otherwise it shows the loading dialog, and both
        // callbacks hide it; result 0 stores the goal and today's steps and sends message 4, other
        // results go to queryCode.
        if (userInfo.getUserId() == null || userInfo.getUserId().equals("")) {//未登录
            return;
        }
        sendMessage(1, 0);
        GetDailygoalsRequest request = new GetDailygoalsRequest();
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetDailygoalsResponse> responseCall = vendingServiceApi.getDailygoals(context, request);
        responseCall.enqueue(new Callback<GetDailygoalsResponse>() {
            @Override
            public void onResponse(Call<GetDailygoalsResponse> call, Response<GetDailygoalsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                sendMessage(2, 0);
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailygoalsResponse getBean = response.body();
                    if (getBean.getResult() == 0) {
                        maxStepNum = getBean.getGoal();
                        nowStepNum = getBean.getSport_step();
                        sendMessage(4, 0);
                    } else {
                        String errorStr = getBean.getError().toString();
                        LogUtils.e(TAG, "error", errorStr);
                        queryCode(getBean.getResult());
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
     * Requests footpaths for Constants.app_park_id and fills at most three buttons, each tagged
     * with its index and appended to walkruns in the same order.
     */
    private void getFoolPath() {
        GetFootpathAbstractRequest request = new GetFootpathAbstractRequest();
        request.setPark_id(Constants.app_park_id);
        Call<GetFootpathAbstractResponse> responseCall = vendingServiceApi.getFootpathAbstract(context, request);
        responseCall.enqueue(new Callback<GetFootpathAbstractResponse>() {
            @Override
            public void onResponse(Call<GetFootpathAbstractResponse> call, Response<GetFootpathAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetFootpathAbstractResponse getBean = response.body();
                    if (getBean.getResult() == 0) {
                        if (getBean.getWalkrun() != null && getBean.getWalkrun().size() > 0) {
                            // The bar stays hidden if a session is running when the reply arrives;
                            // message 6 shows it later.
                            if (isStartSport == 1) {
                                footpath_layout.setVisibility(View.VISIBLE);
                            }
                            int wSize = getBean.getWalkrun().size();
                            footpath_text1.setVisibility(View.VISIBLE);
                            footpath_text1.setText(getBean.getWalkrun().get(0).getName());
                            footpath_text1.setTag(0);
                            walkruns.add(getBean.getWalkrun().get(0));
                            if (wSize > 1) {
                                footpath_text2.setVisibility(View.VISIBLE);
                                footpath_text2.setText(getBean.getWalkrun().get(1).getName());
                                footpath_text2.setTag(1);
                                walkruns.add(getBean.getWalkrun().get(1));
                            }
                            if (wSize > 2) {
                                footpath_text3.setVisibility(View.VISIBLE);
                                footpath_text3.setText(getBean.getWalkrun().get(2).getName());
                                footpath_text3.setTag(2);
                                walkruns.add(getBean.getWalkrun().get(2));
                            }
                        } else {
                            // An empty list hides the bar; failures and non-zero results leave it
                            // as it was.
                            footpath_layout.setVisibility(View.GONE);
                        }
                    } else {
                        String errorStr = getBean.getError().toString();
                        LogUtils.e(TAG, "error", errorStr);
                        queryCode(getBean.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFootpathAbstractResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    private MyLocationStyle myLocationStyle;

    /**
     * Sets the blue-dot style, camera zoom and map controls, then replaces the location client
     * with one that reports every 2 seconds with addresses, which onLocationChanged passes to
     * message 3.
     */
    private void initMapLocation() {
        myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        //连续定位、且将视角移动到地图中心点，地图依照设备方向旋转，定位点会跟随设备移动。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_MAP_ROTATE);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(0f); // 设置圆形的边框粗细

        aMap.moveCamera(CameraUpdateFactory.zoomTo(nowCameraPosition));//缩放等级
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // 获取UiSettings类，控制UI控件的显示或隐藏
        mUiSettings = aMap.getUiSettings();
        //获取UiSettings类，控制UI控件的显示或隐藏,缩放按钮
        mUiSettings = aMap.getUiSettings();
        //设置地图的指南针不显示。
        mUiSettings.setCompassEnabled(false);
        //设置地图的缩放按钮不显示。
        mUiSettings.setZoomControlsEnabled(false);
        //设置地图的定位按钮不显示。
        mUiSettings.setMyLocationButtonEnabled(false);
        //设置地图的比例尺显示。
        mUiSettings.setScaleControlsEnabled(true);
        //设置地图禁止旋转手势。
        mUiSettings.setRotateGesturesEnabled(false);
        //设置地图禁止倾斜手势。
        mUiSettings.setTiltGesturesEnabled(false);
        aMap.getUiSettings().setLogoPosition(0);


        //初始化定位
        // This runs again after a permission grant: the earlier client is stopped and destroyed,
        // so one client reports fixes and onDestroy stops and destroys it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        aMap.showIndoorMap(true); //显示室内地图
        // The client is first given mOption and started, then stopped and restarted; the later
        // setLocationOption with mLocationOption replaces it before the final startLocation, which
        // also has this activity as listener.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) { //停止定位，设置新参数，重新启动
            mLocationClient.setLocationOption(mOption);
            // 停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy,高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位请求超时时间，单位是毫秒
        mLocationOption.setHttpTimeOut(10000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    /**
     * 定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Address and location fields are refreshed only when the fix carries an extras bundle,
        // and the position only when that fix also has error code 0. Otherwise markers, segments
        // and saved records keep using the previous position, which is 0.0 before the first such
        // fix.
        if (aMapLocation != null) {
            Bundle bundle = aMapLocation.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt(MyLocationStyle.ERROR_CODE);
                String errorInfo = bundle.getString(MyLocationStyle.ERROR_INFO);
                //定位类型，可能为GPS WIFI等
                location_type = bundle.getInt(MyLocationStyle.LOCATION_TYPE);
                // The fix's own error code gates the position update; the bundle's code and info
                // are only logged.
                location_error_code = aMapLocation.getErrorCode();
                if (location_error_code == 0) {
                    latitude = aMapLocation.getLatitude();

                    longitude = aMapLocation.getLongitude();
                }

                // The address is taken even from failed fixes and shown through message 3.
                address = aMapLocation.getAddress();
                sendMessage(3, 0);
                LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                LogUtils.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " location_type: " + location_type);
            } else {
                LogUtils.e("amap", "定位信息， bundle is null ");
            }

        } else {
            LogUtils.e("amap", "定位失败");
        }
    }

    /**
     * All three permissions must be granted for location to start here; otherwise it toasts and
     * requests them with code 1, which onRequestPermissionsResult handles.
     */
    private void showContacts() {
        // 检查是否有定位和读取手机状态权限
        int account = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int phone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (account == PackageManager.PERMISSION_GRANTED && permission == PackageManager.PERMISSION_GRANTED && phone == PackageManager.PERMISSION_GRANTED) {
            // 有权限，初始化定位
            initMapLocation();
        } else {
            // 没有授权，申请授权
            Constants.displayToast("没有权限,请开启定位权限", context);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }

    /**
     * 判断是否获取到权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, coarse location, is checked before location is started again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                //如果请求被取消，则结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initMapLocation();
                }
                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Nulling handler ends the tick chain, since the runnable reposts only through a non-null
        // handler, and makes sendMessage drop later messages.
        if (handler != null) {
            handler = null;
            runnable = null;
            runnable1 = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation(); //停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();
        }

        // The service was started and bound in onCreate, so it is both stopped and unbound.
        Intent intent = new Intent(WalkrunMapActivity.this, TodayStepService.class);
        stopService(intent);
        unbindService(serviceConnection);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle calls; resume, pause and save-state are forwarded
        // like this.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate hands the same bundle back to the MapView on recreation.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Full-screen result popup with the compressed screenshot, the duration, speed and distance
     * snapshots, and close and share actions. Its contents are read once in the constructor, so
     * each session gets a new instance from popSportImagePopupView.
     */
    class SportImagePopupView extends PopupWindow {
        private View view;
        private Context mContext;
        private TextView popup_title;
        private TextView popup_close;
        private ImageView popup_share;
        private ImageView popup_image;
        private TextView popup_num1;
        private TextView popup_num2;
        private TextView popup_num3;

        /**
         * 运动截图弹窗的构造函数
         */
        public SportImagePopupView(final Context mContext) {
            view = LayoutInflater.from(mContext).inflate(R.layout.sport_image_popup_view, null);
            this.mContext = mContext;
            popup_title = (TextView) view.findViewById(R.id.popup_title);
            popup_close = (TextView) view.findViewById(R.id.popup_close);
            popup_share = (ImageView) view.findViewById(R.id.popup_share);
            popup_image = (ImageView) view.findViewById(R.id.popup_image);
            popup_num1 = (TextView) view.findViewById(R.id.popup_num1);
            popup_num2 = (TextView) view.findViewById(R.id.popup_num2);
            popup_num3 = (TextView) view.findViewById(R.id.popup_num3);
            popup_num1.setText(tempTextView1);
            popup_num2.setText(tempTextView2);
            popup_num3.setText(tempTextView3);
            if (mapScreenShotPath != null) {
                ImageLoader.getInstance().displayImage("file://" + mapScreenShotPath, popup_image, Constants.getImageLoader());
            }


            popup_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SportImagePopupView.this.dismiss();
                }
            });

            // Share opens the options sheet whose choices go to onShareClickListener.
            popup_share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popShareOptionsView();
                }
            });
            //设置SelectPicPopupWindow的View
            this.setContentView(view);
            //设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            //实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            //设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            //设置PopWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.take_photo_anim);
            // The background drawable, transparent here, is what lets outside touches dismiss a
            // PopupWindow on older platform versions.
            this.setOutsideTouchable(true);
            //当PoPwindow消失，恢复其为原来的颜色
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) mContext).getWindow().setAttributes(lp);
                }
            });

        }
    }

    /**
     * Anchored to popup_view with FILL so it covers the screen; isFinish dismisses it on back.
     */
    private void popSportImagePopupView() {
        mySportImagePopupView = new SportImagePopupView(this);
        //showAtLocation(View parent, int gravity, int x, int y)
        //相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        mySportImagePopupView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.FILL, 0, 0);
    }

    /**
     * MyPopupView in mode 1 with onShareClickListener, shown at the bottom of popup_view.
     */
    private void popShareOptionsView() {
        MyPopupView  myShareOptionsView = new MyPopupView(this, onShareClickListener, 1);
        //showAtLocation(View parent, int gravity, int x, int y)
        //相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        myShareOptionsView.showAtLocation((View) findViewById(R.id.popup_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each option first checks that the client app is installed and toasts otherwise. Both WeChat
     * options go through shareToWX, true for a chat and false for the timeline; mTargetScene is
     * set but shareToWX reads only its argument. The QQ options share the screenshot path.
     */
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        //为弹出窗口实现监听类
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_layout1:
                    //分享到微信好友
                    LogUtils.d(TAG, "------>pop_layout1");
                    if (ApplyUtils.isWeixinAvilible(context)) {
                        mTargetScene = 0;
                        shareToWX(true);
                    } else {
                        Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout2:
                    //分享到微信朋友圈
                    LogUtils.d(TAG, "------>pop_layout2");
                    if (ApplyUtils.isWeixinAvilible(context)) {
                        mTargetScene = 1;
                        shareToWX(false);
                    } else {
                        Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout3:
                    //分享到QQ
                    LogUtils.d(TAG, "------>pop_layout3");
                    if (ApplyUtils.isQQClientAvailable(context)) {
                        shareType = 1;
                        shareToQQ();
                    } else {
                        Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pop_layout4:
                    //分享到QQ空间
                    LogUtils.d(TAG, "------>pop_layout4");
                    if (ApplyUtils.isQQClientAvailable(context)) {
                        shareType = 1;
                        shareToQzone();
                    } else {
                        Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Toasts the outcome of a QQ share; cancel toasts unless shareType is 5, and both QQ paths set
     * it to 1 first.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (shareType != 5)
                Util.toastMessage((Activity) context, "onCancel: ");
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage((Activity) context, "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage((Activity) context, "onError: " + e.errorMessage, "uiError");
        }
    };

    /**
     * Shares the local screenshot as an image; the call is posted to the SDK's main handler and
     * skipped when WelcomeActivity.mTencent is null.
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, mapScreenShotPath);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        LogUtils.e("mTencent", "----------------------->" + WelcomeActivity.mTencent);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (WelcomeActivity.mTencent != null) {
                    WelcomeActivity.mTencent.shareToQQ((Activity) context, params, qqShareListener);
                }
            }
        });

    }

    /**
     * Same image share as shareToQQ, plus the flag that opens the Qzone option automatically.
     */
    private void shareToQzone() {
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, mapScreenShotPath);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        LogUtils.e(TAG, "mTencent", "----------------------->" + WelcomeActivity.mTencent);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (WelcomeActivity.mTencent != null) {
                    WelcomeActivity.mTencent.shareToQzone((Activity) context, params, qqShareListener);
                }
            }
        });
    }

    private IWXAPI api;

    private int mTargetScene = 0;//0 聊天界面,1朋友圈

    /**
     * Runs on a new thread: decodes the ic_icon drawable as the image, scales a 150 × 150 copy
     * into the thumbnail bytes, and sends to a chat when isShareFriend is true or to the timeline
     * otherwise. The screenshot file is not read here.
     */
    public void shareToWX(final boolean isShareFriend) {

        new Thread() {
            @Override
            public void run() {
                //初始化一个WXImageObject对象
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon);
                WXImageObject imgObj = new WXImageObject(bmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }.start();
    }

    /**
     * Transaction id built from the type followed by the current milliseconds; a null type gives
     * only the milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Draws one gradient line through the four fixed points, each moved 0.0004 degrees north and
     * east, with one color per vertex: red, yellow, green, black.
     */
    private void addPolylinesWithGradientColors() {
        LatLng m0 = new LatLng(Lat_A + 0.0004, Lon_A + 0.0004);
        LatLng m1 = new LatLng(Lat_B + 0.0004, Lon_B + 0.0004);
        LatLng m2 = new LatLng(Lat_C + 0.0004, Lon_C + 0.0004);
        LatLng m3 = new LatLng(Lat_D + 0.0004, Lon_D + 0.0004);
        List<Integer> colorValues = new ArrayList<>();
        colorValues.add(Color.RED);
        colorValues.add(Color.YELLOW);
        colorValues.add(Color.GREEN);
        colorValues.add(Color.BLACK);

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(20);//设置宽度
        polylineOptions.add(m0, m1, m2, m3);
        polylineOptions.colorValues(colorValues)
                .useGradient(true);
        aMap.addPolyline(polylineOptions);
    }

    // 绘制随机折线
    public void addPolylineInPlayGround(LatLng latLng) {
        //绘制一个大致的椭圆(因为在地图上设置的经纬度是不规则的矩形)
        PolylineOptions polylineOptions = new PolylineOptions();
        // 顶点个数
        int numPoints = 36;

        // Draws a closed 36-point ring about 50 m around latLng with randomly colored pairs of
        // segments, then centers the camera there at zoom 17. Vertices are 2π / 36, that is 10
        // degrees, apart.
        double phase = 2 * Math.PI / numPoints;

        List<Integer> colors = new ArrayList<>();
        int[] resColors = new int[]{Color.argb(255, 0, 255, 0)
                , Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0)
        };
        Random rand = new Random();
        for (int i = 0; i < numPoints; i++) {
            int radius = 50;
            // Example at latitude 0, i = 0: the cosine is 1, so latOffset = 50 / (6371000.79 × π /
            // 180) ≈ 0.00045, which is added to the longitude, while lonOffset is 0. At latitude
            // 60 the divisor halves, giving about 0.0009, which the clamp below cuts to 0.00046.
            double latOffset = radius * Math.cos(i * phase) / (6371000.79d * Math.cos(latLng.latitude * Math.PI / 180) * Math.PI / 180);
            double lonOffset = radius * Math.sin(i * phase) * 1.6 / (6371000.79d * Math.PI / 180);
            // lonOffset : latOffset = 16 : 10
            double lon = latLng.longitude + latOffset;
            // 对经度的偏移量做限制
            if (lon < latLng.longitude - 0.00046) {
                lon = latLng.longitude - 0.00046;
            } else if (lon > latLng.longitude + 0.00046) {
                lon = latLng.longitude + 0.00046;
            }
            // lonOffset shifts the latitude; at i = 9 the sine is 1 and the shift is 50 × 1.6 /
            // 111194.9 ≈ 0.00072 degrees.
            LatLng point = new LatLng(latLng.latitude + lonOffset, lon);
            polylineOptions.add(point);
        }
        // 每两段使用同一种随机颜色
        for (int i = 0; i < numPoints; i += 2) {
            // 18 random picks, each used for two consecutive vertices, give 36 colors.
            int color = resColors[rand.nextInt(3)];
            colors.add(color);
            colors.add(color);
        }
        // 因为是封闭曲线，首尾相连，所以在末尾在添加一个点就行了
        polylineOptions.add(polylineOptions.getPoints().get(0));
        // With the first point and first color repeated, the ring closes on 37 points and 37
        // colors.
        colors.add(colors.get(0));
        List<Integer> colorValues = new ArrayList<>();
        colorValues.add(Color.RED);
        colorValues.add(Color.YELLOW);
        colorValues.add(Color.GREEN);

        aMap.addPolyline(polylineOptions
                .width(15)
                .colorValues(colors)
                .useGradient(true));
        // The camera centers on latLng at zoom 17 so the ring is in view.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

}
