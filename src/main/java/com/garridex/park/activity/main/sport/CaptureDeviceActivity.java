/*
 * Shows one park device's detail page and, when the device has a Bluetooth counterpart, finds and
 * connects to it before opening the counting or test-result screen. onCreate reads the launching
 * intent's extras, starts the network fetch in getData, and when ble_id is positive initialises
 * BleManager and runs the Bluetooth, permission and GPS checks that end in a scan-only pass. The
 * start tap branches on device_status2 into a connecting scan, the counting screen or the result
 * screen. The scan, the connect callbacks and gotoActivity share nowBleDevice, and onDestroy
 * cancels scanning and tears BleManager down.
 */
package com.garridex.park.activity.main.sport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.repair.RepairActivity;
import com.garridex.park.activity.main.strength.StrengthResultActivity;
import com.garridex.park.api.model.GetAbstractDetailsRequest;
import com.garridex.park.api.model.GetAbstractDetailsResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.comm.ObserverManager;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//运动相关的页面
public class CaptureDeviceActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.address_layout)
    LinearLayout address_layout;
    @BindView(R.id.address_text)
    TextView address_text;
    @BindView(R.id.detail_text)
    TextView detail_text;
    @BindView(R.id.image_view)
    ImageView image_view;
    @BindView(R.id.type_name)
    TextView type_name;
    @BindView(R.id.start_sport_text)
    TextView start_sport_text;

    private WebSettings ws;

    private String TAG = getClass().getSimpleName();

    String path = "";

    /**
     * Details id sent in the request and forwarded as "cat_id". It starts at 0, so onCreate's
     * getIntExtra falls back to 0.
     */
    private int abstractId;

    /**
     * Taken from the intent first, then replaced by the fetched title when the response has result
     * 0. This is the name passed to the repair, counting and result screens.
     */
    private String deviceName = "";

    /**
     * Replaced in onCreate by the "ble_name" extra. A scanned device is chosen only when its
     * advertised name equals this exactly.
     */
    private String ble_name = "";
    /**
     * A positive value marks a Bluetooth-capable device. It gates BleManager setup, the permission
     * check, the teardown in onDestroy and the publishing of nowBleDevice.
     */
    private int ble_id = 0;
    /**
     * onCreate defaults this to 2 when the extra is absent. Any value other than 2 or 3 makes the
     * start tap do nothing.
     */
    private int device_status2 = 0;//2为运动器材，3为体侧设备

    private List<ImageInfo> images = new ArrayList<>();
    private String video_url = "";

    /**
     * Holds the last successful HTTP body even when its result code is nonzero. The detail tap
     * does nothing while this is still null.
     */
    private GetAbstractDetailsResponse detailsResponse = null;

    /**
     * Static handle to the live instance. onDestroy clears it only if it still points at this
     * instance, so a newer instance's reference survives.
     */
    public static Activity capActivity;
    private List<BleDevice> bleDeviceList = new ArrayList<>();
    private Runnable runnable;
    private int device_id;
    /**
     * Set on the first scanned device whose name matches. gotoActivity hands it on through
     * Constants.bleDevice.
     */
    private BleDevice nowBleDevice = null;

    /**
     * Shown when a connection starts and dismissed on failure, success or disconnect.
     */
    private ProgressDialog progressDialog;
    /**
     * The runnable reports that the device can't record only while this is true. It is cleared
     * just before a connection attempt starts.
     */
    private boolean bleBool = true;

    private String device_id_code;//设备唯一码
    /**
     * Cleared when leaving for the counting or result screen, so later connection callbacks stay
     * silent.
     */
    private boolean isShowToast = true;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture_device);
        ButterKnife.bind(this);
        context = this;
        tvTitle.setText("");
        tvImg.setVisibility(View.GONE);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("我要报修");
        tvBtn.setTextColor(ContextCompat.getColor(context, R.color.grey_color1));
        rl_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
        image_back.setImageResource(R.drawable.ic_left_blue);

        mdialog = new MyProgressDialog(this, "", R.anim.animloading);
        // Passing abstractId as the default means 0 when the extra is missing.
        abstractId = getIntent().getIntExtra("cat_id", abstractId);
        device_id = getIntent().getIntExtra("device_id", 0);
        device_id_code=getIntent().getStringExtra("device_id_code");
        deviceName = getIntent().getStringExtra("device_name");

        String address = getIntent().getStringExtra("address");
        ble_name = getIntent().getStringExtra("ble_name");
        ble_id = getIntent().getIntExtra("ble_id", 0);
        device_status2 = getIntent().getIntExtra("device_status2", 2);//运动

        address_layout.setVisibility(View.GONE);
        // The address row stays hidden unless a non-empty address was supplied.
        if (address != null && !address.equals("")) {
            address_layout.setVisibility(View.VISIBLE);
            address_text.setText(address);
        }
        tvTitle.setText(deviceName);

        capActivity = this;
        //加载蓝牙dialog
        progressDialog = new ProgressDialog(this);
        // Dismisses the Bluetooth progress dialog and, unless a connection attempt has begun,
        // tells the user the test device can't record results.
        runnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (bleBool) {
                    Constants.showMsg(context, "体测设备暂时无法记录体测结果", Toast.LENGTH_SHORT);
                }
            }
        };
        // The fetch starts before the type branch, so details still load even when the early
        // return below skips Bluetooth setup.
        getData();

        if (device_status2 == 2) {
            start_sport_text.setText("点击开始运动");

        } else if (device_status2 == 3) {
            start_sport_text.setText("点击开始检测");
            // A test device without Bluetooth info returns here, before any BleManager setup, so
            // no scan ever runs for it.
            if (ble_id == 0 || ble_name.equals("")) {
                Constants.showMsg(context, "体测设备暂时无法记录体测结果", Toast.LENGTH_SHORT);
                return;
            }
        }
        // BleManager must be initialised before checkPermissions, because a permission that is
        // already granted leads straight to startScan.
        if (ble_id > 0) {//表示有蓝牙功能的设备
            getBleInfo();
            checkPermissions();
        }
    }

    /**
     * Initialises the shared BleManager singleton with the application context. It reconnects once
     * after 5000 ms and times out operations after 5000 ms.
     */
    private void getBleInfo() {
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000)
                .setOperateTimeout(5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (capActivity == this) {
            capActivity = null;
        }
        // Only Bluetooth devices initialised BleManager in onCreate, so only they cancel the scan,
        // disconnect and destroy it here.
        if (ble_id > 0) {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        }
    }

    /**
     * Sends the details id with type 3 and shows the loading dialog while the call is queued.
     * Retrofit on Android delivers the callback on the main thread, so views can be updated in it
     * directly.
     */
    @SuppressLint("LongLogTag")
    private void getData() {

        GetAbstractDetailsRequest request = new GetAbstractDetailsRequest();
        request.setDetails_id(abstractId);
        request.setType(3);
        mdialog.show();
        Call<GetAbstractDetailsResponse> call = vendingServiceApi.getAbstractDetails(context, request);
        call.enqueue(new Callback<GetAbstractDetailsResponse>() {
            @Override
            public void onResponse(Call<GetAbstractDetailsResponse> call, Response<GetAbstractDetailsResponse> response) {
                mdialog.dismiss();

                // On a non-2xx status the dialog is dismissed and nothing else changes.
                if (response.isSuccessful()) {
                    GetAbstractDetailsResponse getAbstractDetailsResponse = response.body();
                    detailsResponse = getAbstractDetailsResponse;
                    // A result of 0 means success: the title fills three places and the images
                    // feed showPageData. Any other code shows the server's message and is passed
                    // to queryCode.
                    if (getAbstractDetailsResponse.getResult() == 0) {
                        deviceName = getAbstractDetailsResponse.getTitle();
                        type_name.setText(getAbstractDetailsResponse.getTitle());
                        tvTitle.setText(getAbstractDetailsResponse.getTitle());
                        images = getAbstractDetailsResponse.getImages();
                        video_url = getAbstractDetailsResponse.getVideo_url();
                        showPageData();

                    } else {
                        Constants.displayToast(getAbstractDetailsResponse.getError().getMessage(), context);
                        queryCode(getAbstractDetailsResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAbstractDetailsResponse> call, Throwable t) {
                // On a network failure the page keeps the values from the intent.
                mdialog.dismiss();
            }
        });
    }

    //图片显示和封面
    private void showPageData() {
        // Only the first image is used: it is both displayed and passed to downImage. An empty
        // list leaves the image view unchanged.
        if (images.size() > 0) {
            showImageView(images.get(0), image_view, 1);
            downImage(images.get(0));
        }
    }

    @OnClick({R.id.rela_back, R.id.tv_btn, R.id.detail_text, R.id.start_sport})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rela_back:
                finish();
                break;

            // Opens the repair screen in "ADD" mode and forwards park_name from this activity's
            // own intent.
            case R.id.tv_btn://报修
                Intent intent = new Intent(context, RepairActivity.class);
                intent.putExtra("flag", "ADD");
                intent.putExtra("device_id", device_id);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("park_name", getIntent().getStringExtra("park_name"));
                startActivity(intent);
                break;

            case R.id.detail_text://查看设备详情

                // Ignored until the details response has arrived.
                if(detailsResponse==null){
                    return;
                }
                Intent intent2 = new Intent(context, PDeviceInfoActivity.class);
                intent2.putExtra("id", abstractId);
                intent2.putExtra("deviceName", detailsResponse.getTitle());
                Bundle bundle = new Bundle();
                // The whole response is serialised into a Bundle, so the detail screen needs no
                // second fetch.
                bundle.putSerializable("resp", detailsResponse);
                intent2.putExtra("bundle", bundle);
                intent2.putExtra("flag", 1);
                intent2.putExtra("address", "");
                intent2.putExtra("device_id", device_id);
                intent2.putExtra("park_name", getIntent().getStringExtra("park_name"));
                startActivity(intent2);
                break;

            case R.id.start_sport://开始使用

                if (device_status2 == 2) {
                    if (ble_id > 0) {//表示有蓝牙功能的设备
                        if (ble_name.equals("")) {
                            Constants.showMsg(context, "该器材暂时无法上报运动记录", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Flag 1 connects on the first name match, and on success goes to the
                        // counting screen.
                        startScan(1);//1为运动，直接去连接蓝牙

                    } else {//表示没有蓝牙功能的设备
                        gotoActivity();
                    }

                } else if (device_status2 == 3) {//表示体侧设备类型
                    // onCreate only shows a message for this case, so the tap repeats the check
                    // before opening the result screen.
                    if (ble_id == 0 || ble_name.equals("")) {
                        Constants.showMsg(context, "体测设备暂时无法记录体测结果", Toast.LENGTH_SHORT);
                        return;
                    }
                    showStrengthResultView();
                }
                break;

        }
    }


    //蓝牙部分
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * If Bluetooth is missing or off, the code shows a message and stops, with no retry. If fine
     * location is already granted, it continues straight away. Otherwise the code asks for it with
     * code 2, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Toast.makeText(this, getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
            return;
        }
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            ActivityCompat.requestPermissions(this, deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Each granted entry is handled; a denial does nothing further.
            case REQUEST_CODE_PERMISSION_LOCATION:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            onPermissionGranted(permissions[i]);
                        }
                    }
                }
                break;
        }
    }

    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // On API 23 and later with GPS off, it shows a dialog that can't be dismissed.
                // Cancel closes the activity; Settings opens location settings with code 1, which
                // onActivityResult handles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    // Flag 0 only records the matching device in nowBleDevice without connecting.
                    startScan(0);//0为普通，只扫描不连接
                }
                break;
        }
    }

    /**
     * A missing LocationManager counts as GPS off.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks GPS on return from settings. If it is still off, no scan runs and no prompt is
        // shown again.
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            if (checkGPSIsOpen()) {
                startScan(0);
            }
        }
    }

    /**
     * Replaces any earlier scan rule with one that has no service or MAC filter, so matching
     * happens only by name in onScanning.
     */
    private void setScanRule() {
        String mac = "";
        boolean isAutoConnect = false;
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(null)              // 不限定服务
                .setDeviceMac(mac)                  // 不限定mac
                .setAutoConnect(isAutoConnect)      // 连接时的autoConnect参数
                .setScanTimeOut(0)                  // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Flag 0 scans only, as used after the permission and GPS checks. Flag 1 connects on the first
     * match, as used by the start tap.
     */
    private void startScan(final int flag) {
        setScanRule();
        // A scan still looking for the device (flag 0 has no timeout) would make this one refused.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d("--------", "开始扫描 ...");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {//获得扫描到的bleDevice
                Log.d("--------", "扫描中 ...");
                Log.d("--------", "扫描到的设备名称：" + bleDevice.getName() + "--ble_name:" + ble_name);
                // Devices with a null or empty name are skipped.
                if (bleDevice != null && bleDevice.getName() != null && !bleDevice.getName().equals("")) {
                    if (bleDevice.getName().equals(ble_name)) {
                        //连接到对应的蓝牙设备
                        BleManager.getInstance().cancelScan();
                        nowBleDevice = bleDevice;//赋值对应的重要的bleDevice对象
                        if (flag == 1) {//1为运动，直接去连接蓝牙
                            if (nowBleDevice == null) {
                                if (device_status2 == 2) {
                                    Constants.showMsg(context, "该器材暂时无法上报运动记录", Toast.LENGTH_SHORT);
                                } else if (device_status2 == 3) {//表示体测设备类型
                                    Constants.showMsg(context, "体测设备暂时无法记录体测结果", Toast.LENGTH_SHORT);
                                }
                                return;
                            }
                            bleBool = false;
                            connect(nowBleDevice);
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.d("--------", "扫描结束 ...");
            }
        });
    }

    /**
     * Connects through BleManager and keeps the progress dialog in step with the connection state.
     * Only a successful connection moves on, to gotoActivity.
     */
    private void connect(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                progressDialog.show();
                LogUtils.d("tag--", "开始连接");
                if (isShowToast) {
                    Constants.showMsg(context, "开始连接", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                progressDialog.dismiss();
                LogUtils.d("tag--", "连接失败");
                if (isShowToast) {
                    Constants.showMsg(context, "连接失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                progressDialog.dismiss();
                LogUtils.d("tag--", "连接成功");
                if (isShowToast) {
                    Constants.showMsg(context, "连接成功", Toast.LENGTH_SHORT);
                }
                gotoActivity();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                progressDialog.dismiss();
                // Both disconnect kinds show the same message. Only a disconnect not started by
                // the app notifies ObserverManager's observers with the device.
                if (isActiveDisConnected) {
                    LogUtils.d("tag--", "连接断开" + isActiveDisConnected);
                    if (isShowToast) {
                        Constants.showMsg(context, "连接断开", Toast.LENGTH_SHORT);
                    }
                } else {
                    LogUtils.d("tag--", "连接断开" + isActiveDisConnected);
                    if (isShowToast) {
                        Constants.showMsg(context, "连接断开", Toast.LENGTH_SHORT);
                    }
                    ObserverManager.getInstance().notifyObserver(bleDevice);
                }
            }
        });
    }

    //跳转到运动计数界面
    private void gotoActivity() {
        // Publishes the device only for Bluetooth equipment. On the flag-1 path that is the device
        // that just connected.
        if (ble_id > 0) {
            Constants.bleDevice = nowBleDevice;
        }
        isShowToast = false;
        Intent intent = new Intent(context, DeviceSportNumActivity.class);
        intent.putExtra("cat_id", abstractId);
        intent.putExtra("device_id", device_id);
        intent.putExtra("device_id_code", device_id_code);
        intent.putExtra("device_name", deviceName);
        intent.putExtra("ble_id", ble_id);
        startActivity(intent);
    }

    //到达体测结果界面
    private void showStrengthResultView() {
        isShowToast = false;
        Intent intent2 = new Intent(context, StrengthResultActivity.class);
        intent2.putExtra("cat_id", abstractId);
        intent2.putExtra("device_id", device_id);
        intent2.putExtra("device_id_code", device_id_code);
        intent2.putExtra("device_name", deviceName);
        intent2.putExtra("ble_id", ble_id);
        intent2.putExtra("ble_name", ble_name);
        // pageType is forwarded from this activity's own intent, defaulting to 0.
        intent2.putExtra("pageType", getIntent().getIntExtra("pageType", 0));
        startActivity(intent2);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    };
}
