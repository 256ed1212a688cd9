/*
 * Measures a person with a Bluetooth LE fitness-test device and submits the readings to the
 * server. onCreate reads the intent extras, starts a BLE scan and posts a 3-second timeout; a
 * scanned device whose name equals ble_name stops the scan, cancels the timeout and is connected.
 * On connection, showBleData subscribes to one characteristic of a fixed GATT service; each
 * 18-byte notification that passes its checksum is parsed into NormS readings, appended to the
 * single postBleStrength request, shown through the handler and posted by postBleStrengthData.
 * isPostResult and postNum are shared by the posting callbacks and the exit logic, and isFinish
 * asks before leaving only while no post has started.
 */
package com.garridex.park.activity.main.strength;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.api.model.GetSportScanningResponse;
import com.garridex.park.api.model.NormS;
import com.garridex.park.api.model.PostBleStrengthRequest;
import com.garridex.park.api.model.Response;
import com.garridex.park.comm.ObserverManager;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.CrcUtils;
import com.garridex.park.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

//体质测试结果
public class StrengthResultActivity extends BaseActivity {

    private String TAG = "StrengthResultActivity";

    /**
     * Reads the "cat_id" extra with the field's own value as the default, which is still 0 at that
     * point in onCreate.
     */
    private int abstractId;
    private int device_id;
    /**
     * Expected in the form "<device_id>-<norm id>"; onCreate strips the prefix and parses the rest
     * as the norm id of the request.
     */
    private String device_id_code;
    private String deviceName = "";
    /**
     * Compared exactly against each scanned device's advertised name; the first device with an
     * equal name is the one connected.
     */
    private String ble_name = "";
    /**
     * onDestroy cancels the scan and shuts down BleManager only when this is above 0.
     */
    private int ble_id = 0;
    /**
     * When 0, leaving after a post has started opens StrengthActivity with flag 1 before
     * finishing.
     */
    private int pageType = 0;

    private GetSportScanningResponse testResponse = null;

    private BleDevice nowBleDevice = null;

    /**
     * The one request built for the whole screen: user, device and norm ids are set in onCreate,
     * and every valid packet appends its readings to its norm list.
     */
    private PostBleStrengthRequest postBleStrength = new PostBleStrengthRequest();

    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    @BindView(R.id.result_title)
    TextView result_title;
    @BindView(R.id.result_unit)
    TextView result_unit;
    @BindView(R.id.result_unit1)
    TextView result_unit1;
    @BindView(R.id.result_unit2)
    TextView result_unit2;
    @BindView(R.id.result_text)
    TextView result_text;
    @BindView(R.id.result_text1)
    TextView result_text1;
    @BindView(R.id.result_text2)
    TextView result_text2;
    @BindView(R.id.result_linear)
    LinearLayout result_linear;
    @BindView(R.id.result_linear1)
    LinearLayout result_linear1;
    @BindView(R.id.result_linear2)
    LinearLayout result_linear2;

    /**
     * Shown while scanning and connecting; the timeout runnable and each connect callback dismiss
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set in showBleData to the GATT connection of the matched device, whose service list is read
     * there.
     */
    private BluetoothGatt gattConn = null;

    /**
     * Counts connect attempts; onConnectFail shows its toast only while this is under 11.
     */
    private int connCount = 0;

    private boolean isBleConn = true;
    /**
     * Only state 0 makes isFinish ask for confirmation; onFailure puts it back to 0 once the
     * retries run out.
     */
    private int isPostResult = 0;  //0未提交成绩 1提交成绩中 2提交结束
    /**
     * Counts posts since the last accepted one, across all packets; retries stop once it reaches
     * 10 and an accepted post resets it to 0.
     */
    private int postNum = 0;

    /**
     * The 3-second scan timeout created in onCreate; it is removed when the device is found and in
     * onDestroy.
     */
    private Runnable runnable;
    /**
     * Stays true until a device with the wanted name is scanned, so the timeout only warns when
     * nothing matched in time.
     */
    private boolean bleBool = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_strength_result);
        ButterKnife.bind(this);
        tvTitle.setText("体质测试");
        tvImg.setVisibility(View.GONE);
        tvBtn.setVisibility(View.GONE);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
        image_back.setImageResource(R.drawable.ic_left_arrow);
        // The layout is bound before any view is touched, since the ButterKnife fields are null
        // until bind runs.
        this.abstractId = getIntent().getIntExtra("cat_id", abstractId);
        this.device_id = getIntent().getIntExtra("device_id", 0);
        this.device_id_code = getIntent().getStringExtra("device_id_code");
        this.ble_name = getIntent().getStringExtra("ble_name");
        this.deviceName = getIntent().getStringExtra("device_name");
        this.ble_id = getIntent().getIntExtra("ble_id", 0);
        this.pageType = getIntent().getIntExtra("pageType", 0);
        // The logged-in user's id is parsed as a decimal integer and stored on the request, so
        // every later post carries it.
        userInfo = vendingServiceApi.getLoginInfo(context);
        progressDialog = new ProgressDialog(this);
        this.postBleStrength.setUser_id(Integer.parseInt(userInfo.getUserId()));
        this.postBleStrength.setDevice_id(device_id);
        // For example device_id 7 and code "7-12" leave "12", giving norm id 12; a code without
        // that prefix leaves the norm id unset.
        if (device_id_code.contains(device_id+"-")){
            String num22 = device_id_code.replace(device_id + "-", "");
            this.postBleStrength.setNorm_id(Integer.parseInt(num22));
        }
        // After the delay this only dismisses the dialog and shows the warning; it does not stop
        // the scan itself.
        this.runnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (bleBool){
                    Constants.showMsg(context, "体测设备暂时无法记录体测结果", Toast.LENGTH_SHORT);
                }
            }
        };
        // The scan is started before the dialog and the timeout, and the timeout is removed in
        // onScanning as soon as the device is matched.
        startScan();
        progressDialog.show();
        handler.postDelayed(this.runnable,3000);
    }

    /**
     * Runs the same packet parsing as onCharacteristicChanged on a fixed hex string, without the
     * checksum test, and writes the result views directly instead of going through the handler.
     */
    private void test(){
        String testText = "f0d10d1b003900000000000000000000a212"; //成绩
        // 36 hex characters are 18 bytes: characters 0-5 tag1, 6-7 the result type, 8-11 its
        // value, 12-13 and 14-17 a second type and value, 18-19 and 20-23 a third, 30-31 tag8 and
        // 32-35 the checksum; characters 24-29 are not read.
        if (testText.length() == 36 ){
            Log.d(this.getClass().getSimpleName(),"-----content1---->:"+testText.length()+"<----->"+testText);
            String tag1String = testText.substring(0,6);
            String tag2String = testText.substring(6,8);
            String tag3String = testText.substring(8,12);
            String tag4String = testText.substring(12,14);
            String tag5String = testText.substring(14,18);
            String tag6String = testText.substring(18,20);
            String tag7String = testText.substring(20,24);
            String tag8String = testText.substring(30,32);
            String tag9String = testText.substring(32,36);
            Log.d(this.getClass().getSimpleName(),"--tag1 "+tag1String+"\n--tag2 "+tag2String+tag3String+"--: "+Integer.parseInt(tag2String,16)+":"+Integer.parseInt(tag3String,16)+
                    "\n--tag3 "+tag4String+tag5String+"--: "+Integer.parseInt(tag4String,16)+"."+Integer.parseInt(tag5String,16)+
                    "\n--tag8 "+tag8String+"\n--tag9 "+tag9String);
            int resultType = Integer.parseInt(tag2String,16);
            String normTitle = "";
            String normText = "";
            // Types 2, 3 and 70 carry three readings (height, weight and BMI); each value is a
            // 16-bit hex count, for example "0708" parses to 1800 before Constants.div is applied
            // with 10 and 1.
            if (resultType == 2 || resultType == 3 || resultType == 70){// 2 3 70
                NormS normS = new NormS();
                normS.setNorm_type(resultType);
                normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                NormS normS1 = new NormS();
                normS1.setNorm_type(Integer.parseInt(tag4String,16));
                normS1.setNorm_value(Constants.div(Integer.parseInt(tag5String,16),10,1));
                NormS normS2 = new NormS();
                normS2.setNorm_type(Integer.parseInt(tag6String,16));
                normS2.setNorm_value(Constants.div(Integer.parseInt(tag7String,16),10,1));
                this.postBleStrength.getNorms().add(normS);
                this.postBleStrength.getNorms().add(normS1);
                this.postBleStrength.getNorms().add(normS2);
                this.result_title.setText("身高、体重"+"项目的测试结果:");
                this.result_linear1.setVisibility(View.VISIBLE);
                this.result_linear2.setVisibility(View.VISIBLE);
                this.result_text.setText("身高");
                this.result_text1.setText("体重");
                this.result_text2.setText("身高体重BMI");
                this.result_unit.setText(normS.getNorm_value()+"cm");
                this.result_unit1.setText(normS1.getNorm_value()+"kg");
                this.result_unit2.setText(""+normS2.getNorm_value());
            }else{// 5 11 12 13 14 15 16 27
                NormS normS = new NormS();
                normS.setNorm_type(resultType);
                if (resultType == 5){
                    normTitle = "仰卧起坐";
                    normText = "次";
                    normS.setNorm_value(Integer.parseInt(tag3String,16));
                }else if (resultType == 11){
                    normTitle = "握力";
                    normText = "kg";
                    normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                }else if (resultType == 12){
                    normTitle = "台阶";
                    normText = "次/min";
                    normS.setNorm_value(Integer.parseInt(tag3String,16));
                }else if (resultType == 27){
                    normTitle = "心率";
                    normText = "次";
                    normS.setNorm_value(Integer.parseInt(tag3String,16));
                }else if (resultType == 13){
                    normTitle = "单脚站立";
                    normText = "秒";
                    normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                }else if (resultType == 14){
                    normTitle = "俯卧撑";
                    normText = "次";
                    normS.setNorm_value(Integer.parseInt(tag3String,16));
                }else if (resultType == 15){
                    normTitle = "纵跳";
                    normText = "cm";
                    normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                }else if (resultType == 16){
                    normTitle = "反应时";
                    normText = "s";
                    // Reaction time is passed to Constants.div with 1000 and 3, for example "01f4"
                    // parses to 500, while counts such as push-ups keep the raw integer.
                    normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),1000,3));
                }
                result_title.setText(normTitle + "项目的测试结果:");
                this.result_unit.setText(normS.getNorm_value()+" "+normText);
                this.postBleStrength.getNorms().add(normS);
            }
            // Posts straight away, so calling this also changes isPostResult and postNum.
            this.postBleStrengthData();
        }
    }

    /**
     * The rule has to be installed with initScanRule before scan is called, because the scan reads
     * the manager's current rule.
     */
    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(null)                      // 只扫描指定的服务的设备，可选
                .setDeviceMac("")                         // 不限定设备的mac
                .setAutoConnect(false)                        // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(0)              // 扫描超时时间，可选，默认十秒
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        setScanRule();
        // A scan still running from the device page would make this one refused.
        BleManager.getInstance().cancelScan();
        // BleManager delivers the scan events through this callback; a match is acted on only in
        // onScanning.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {// 开始扫描（主线程）
                Log.d("--------", "开始扫描 ...");
                result_title.setText("开始扫描对应设备");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {// 扫描到一个设备（主线程）
                result_title.setText("扫描中...");
                Log.d("--------", "扫描中 ...");
                Log.d("--------", "扫描到的设备名称："+bleDevice.getName()+"--ble_name:"+ble_name);
                // The name must be present, non-empty and equal to ble_name; on a match the scan
                // is cancelled, the timeout removed and bleBool cleared before the connection
                // starts, so the timeout cannot warn about a device that was found.
                if (bleDevice != null && bleDevice.getName() != null && !bleDevice.getName().equals("") && bleDevice.getName().equals(ble_name)){
                    BleManager.getInstance().cancelScan();
                    handler.removeCallbacks(runnable);
                    bleBool = false;
                    result_title.setText("请点击体测墙上\n对应按钮开始测试");
                    connect(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {// 扫描结束（主线程）
                Log.d("--------", "扫描结束 ...");
            }
        });
    }

    /**
     * Each call opens a fresh connection attempt to the given device; the callbacks drive the
     * dialog, the toasts and the handoff to showBleData.
     */
    private void connect(BleDevice bleDevice) {
        connCount++;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.d(TAG,"开始连接");
                Constants.showMsg(context, "开始连接设备", Toast.LENGTH_SHORT);
                progressDialog.show();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.d(TAG,"连接失败");
                progressDialog.dismiss();
                // This callback only dismisses the dialog and, while connCount is under 11, shows
                // a toast; it starts no new attempt.
                if (connCount < 11){
                    Constants.showMsg(context, "连接失败", Toast.LENGTH_SHORT);
                    Log.d("-----this---","重连");
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(TAG,"连接成功");
                Constants.showMsg(context, "连接成功", Toast.LENGTH_SHORT);
                progressDialog.dismiss();
                // The GATT services are read only after connection succeeds, as showBleData needs
                // the gatt that BleManager holds for this device.
                showBleData(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(TAG,"连接断开了");
                progressDialog.dismiss();
                // An active disconnect only shows a toast; any other disconnect also passes the
                // device to every ObserverManager observer.
                if (isActiveDisConnected){
                    Constants.showMsg(context, "断开", Toast.LENGTH_SHORT);
                }else{
                    Constants.showMsg(context, "连接断开", Toast.LENGTH_SHORT);
                    ObserverManager.getInstance().notifyObserver(bleDevice);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isFinish();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.ble_id > 0){
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        }
        // capActivity is a static reference to another screen; it is finished and cleared so it
        // does not outlive this flow.
        if (CaptureDeviceActivity.capActivity != null){
            CaptureDeviceActivity.capActivity.finish();
            CaptureDeviceActivity.capActivity = null;
        }
        // Removing the timeout keeps it from dismissing a dialog or showing a toast after the
        // activity is gone.
        handler.removeCallbacks(runnable);
    }

    @OnClick({R.id.rela_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                this.isFinish();
                break;
        }
    }

    //退出处理
    private void isFinish() {
        // State 0 means nothing has been posted yet, so leaving would lose the test and the user
        // is asked first.
        if (this.isPostResult == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("测试正在进行中，是否要放弃本次测试？");
            // Confirming disconnects and shuts down BleManager, finishes the capture screen and
            // then this activity; "否" only closes the dialog.
            builder.setPositiveButton("是",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BleManager.getInstance().disconnectAllDevice();
                    BleManager.getInstance().destroy();
                    if (CaptureDeviceActivity.capActivity != null){
                        CaptureDeviceActivity.capActivity.finish();
                        CaptureDeviceActivity.capActivity = null;
                    }
                    StrengthResultActivity.this.finish();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            builder.show();
        }else{
            // With pageType 0 the strength list screen is opened with flag 1 before both this and
            // the capture screen are finished.
            if (this.pageType == 0){
                Intent intent = new Intent(this.context, StrengthActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
            if (CaptureDeviceActivity.capActivity != null){
                CaptureDeviceActivity.capActivity.finish();
                CaptureDeviceActivity.capActivity = null;
            }
            finish();
        }
    }

    /**
     * what 1 shows a three-reading packet and what 2 a single reading; obj carries the title text.
     */
    private void sendMessage(int what, Object values){
        Message msg = new Message();
        msg.what = what;
        msg.obj = values;
        // Called from inside a runOnUiThread runnable, so the handler runs afterwards, once that
        // runnable has appended the norms and started the post.
        handler.sendMessage(msg);
    }

    /**
     * Reads the results from postBleStrength rather than from the message, so it depends on the
     * norms having been appended before sendMessage.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // If a single-reading packet (1 norm) was followed by a height packet (3 norms),
                // the list has 4 entries and indices 1, 2 and 3 are shown as cm, kg and BMI.
                case 1:
                    result_title.setText((CharSequence)msg.obj);
                    result_linear1.setVisibility(View.VISIBLE);
                    result_linear2.setVisibility(View.VISIBLE);
                    result_text.setText("身高");
                    result_text1.setText("体重");
                    result_text2.setText("身高体重BMI");
                    // The last three norms are the readings of the packet just received.
                    int n = postBleStrength.getNorms().size();
                    // Guards against a list shorter than three, which would make the index n - 3
                    // negative.
                    if (n > 2){
                        result_unit.setText(postBleStrength.getNorms().get(n - 3).getNorm_value()+"cm");
                        result_unit1.setText(postBleStrength.getNorms().get(n - 2).getNorm_value()+"kg");
                        result_unit2.setText(""+postBleStrength.getNorms().get(n - 1).getNorm_value());
                    }
                    break;
                case 2:
                    result_title.setText((CharSequence)msg.obj);
                    // Shows the last norm in the list, the one just received.
                    int last = postBleStrength.getNorms().size() - 1;
                    // An empty list gives last = -1, in which case only the title changes.
                    if (last >= 0){
                        result_unit.setText(postBleStrength.getNorms().get(last).getNorm_value()+" "+postBleStrength.getNorms().get(last).getNorm_unit());
                    }
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    public void showBleData(final BleDevice bleDevice) {
        // Needs a live connection for bleDevice; it is called only from onConnectSuccess.
        gattConn = BleManager.getInstance().getBluetoothGatt(bleDevice);

        List<BluetoothGattService> serviceList = gattConn.getServices();
        BluetoothGattService bluetoothGattService = null;
        // The service is chosen by comparing its UUID text with the fixed service UUID; the first
        // equal one is used.
        for (BluetoothGattService service : serviceList) {
            Log.d(TAG,"service.uuid-------------->:"+service.getUuid().toString()+"--"+service.getUuid().toString().equals("00860270-0400-8867-8010-abcd00000270"));
            if (service.getUuid().toString().equals("00860270-0400-8867-8010-abcd00000270")){
                bluetoothGattService = service;
                break;
            }
        }
        Log.d(TAG,"bluetoothGattService-------------->:"+bluetoothGattService);
        // Without that service the user is told results cannot be recorded and no notification is
        // set up, though the connection stays open.
        if (bluetoothGattService == null){
            Constants.showMsg(context, "体测设备暂时无法记录体测结果", Toast.LENGTH_SHORT);
            return;
        }
        List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
        // An empty or null characteristic list, or one with no notify-only characteristic, ends
        // here without subscribing.
        if (characteristics != null && characteristics.size() > 0) {
            BluetoothGattCharacteristic characteristic = null;
            for (BluetoothGattCharacteristic characteristic1 : characteristics) {
                // The equality test picks only a characteristic whose flags are exactly notify, so
                // one that also allows read or write is skipped. The first match wins.
                if (characteristic1.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY){
                    characteristic = characteristic1;
                    break;
                }
            }
            Log.d(TAG,"characteristic-------------->:"+characteristic);
            if (characteristic != null){
                final BluetoothGattCharacteristic characteristic1 = characteristic;
                // Subscribes by the service and characteristic UUID strings; every notification
                // from then on arrives in onCharacteristicChanged.
                BleManager.getInstance().notify(
                        bleDevice,
                        characteristic.getService().getUuid().toString(),
                        characteristic.getUuid().toString(),
                        new BleNotifyCallback() {
                            @Override
                            public void onNotifySuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("TAG", "--------->:notify success");
                                    }
                                });
                            }

                            @Override
                            public void onNotifyFailure(final BleException exception) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG,"-----exception---->:"+exception.toString());
                                    }
                                });
                            }

                            @Override
                            public void onCharacteristicChanged(final byte[] data) {
                                // Parsing, list appends and the post run on the UI thread, so
                                // postBleStrength is only changed from one thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG,"-----content---->:"+data);
                                        // formatHexString with true puts a space between bytes;
                                        // removing the spaces leaves two hex characters per byte.
                                        String rawContent = HexUtil.formatHexString(data, true);
                                        String content = rawContent.replace(" ","");
                                        Log.d(TAG,"-----content---->:"+rawContent.length()+"<----->"+rawContent);
                                        // Only 18-byte notifications give 36 characters; every
                                        // other length is ignored without a message.
                                        if (content.length() == 36 ){
                                            Log.d(TAG,"-----content1---->:"+content.length()+"<----->"+content);
                                            String tag1String = content.substring(0,6);
                                            String tag2String = content.substring(6,8);
                                            String tag3String = content.substring(8,12);
                                            String tag4String = content.substring(12,14);
                                            String tag5String = content.substring(14,18);
                                            String tag6String = content.substring(18,20);
                                            String tag7String = content.substring(20,24);
                                            String tag8String = content.substring(30,32);
                                            String tag9String = content.substring(32,36);
                                            Log.d(TAG,"--tag1 "+tag1String+"\n--tag2 "+tag2String+tag3String+"--: "+Integer.parseInt(tag2String,16)+":"+Integer.parseInt(tag3String,16)+
                                                    "\n--tag3 "+tag4String+tag5String+"--: "+Integer.parseInt(tag4String,16)+"."+Integer.parseInt(tag5String,16)+
                                                    "\n--tag8 "+tag8String+"\n--tag9 "+tag9String);
                                            // The checksum is computed over the first 32 hex
                                            // characters (16 bytes) and compared as four-digit text
                                            // with the last four. On a mismatch the packet is
                                            // discarded and nothing is posted.
                                            String c = String.format("%04x", CrcUtils.crcVal(content.substring(0,32)));
                                            if (c.equals(tag9String)){
                                                // The byte at characters 6-7 selects the reading,
                                                // for example "0b" parses to 11, grip strength in
                                                // kg.
                                                int resultType = Integer.parseInt(tag2String,16);
                                                String normTitle = "";
                                                // These three types use the three type and value
                                                // pairs of the packet; every other type uses only
                                                // the first pair.
                                                if (resultType == 2 || resultType == 3 || resultType == 70){// 2 3 70
                                                    NormS normS = new NormS();
                                                    normS.setNorm_type(resultType);
                                                    normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                                                    NormS normS1 = new NormS();
                                                    normS1.setNorm_type(Integer.parseInt(tag4String,16));
                                                    normS1.setNorm_value(Constants.div(Integer.parseInt(tag5String,16),10,1));
                                                    NormS normS2 = new NormS();
                                                    normS2.setNorm_type(Integer.parseInt(tag6String,16));
                                                    normS2.setNorm_value(Constants.div(Integer.parseInt(tag7String,16),10,1));
                                                    // Order matters: handler case 1 reads the last three
                                                    // norms as height, weight and BMI.
                                                    postBleStrength.getNorms().add(normS);
                                                    postBleStrength.getNorms().add(normS1);
                                                    postBleStrength.getNorms().add(normS2);
                                                    // what 1 makes the handler show the last three norms
                                                    // as height, weight and BMI.
                                                    sendMessage(1,"身高、体重"+"项目的测试结果:");
                                                }else{// 5 11 12 13 14 15 16 27 32 37
                                                    NormS normS = new NormS();
                                                    normS.setNorm_type(resultType);
                                                    if (resultType == 5){
                                                        normTitle = "仰卧起坐";
                                                        normS.setNorm_unit("次");
                                                        normS.setNorm_value(Integer.parseInt(tag3String,16));
                                                    }else if (resultType == 11){
                                                        normTitle = "握力";
                                                        normS.setNorm_unit("kg");
                                                        normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                                                    }else if (resultType == 12){
                                                        normTitle = "台阶男";
                                                        normS.setNorm_unit("次/min");
                                                        normS.setNorm_value(Integer.parseInt(tag3String,16));
                                                    }else if (resultType == 27){
                                                        normTitle = "心率";
                                                        normS.setNorm_unit("次");
                                                        normS.setNorm_value(Integer.parseInt(tag3String,16));
                                                    }else if (resultType == 32){
                                                        normTitle = "台阶女";
                                                        normS.setNorm_unit("次/min");
                                                        normS.setNorm_value(Integer.parseInt(tag3String,16));
                                                    }else if (resultType == 37){
                                                        normTitle = "心率女";
                                                        normS.setNorm_unit("次");
                                                        normS.setNorm_value(Integer.parseInt(tag3String,16));
                                                    }else if (resultType == 13){
                                                        normTitle = "单脚站立";
                                                        normS.setNorm_unit("秒");
                                                        normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                                                    }else if (resultType == 14){
                                                        normTitle = "俯卧撑";
                                                        normS.setNorm_unit("次");
                                                        normS.setNorm_value(Integer.parseInt(tag3String,16));
                                                    }else if (resultType == 15){
                                                        normTitle = "纵跳";
                                                        normS.setNorm_unit("cm");
                                                        normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),10,1));
                                                    }else if (resultType == 16){
                                                        normTitle = "反应时";
                                                        normS.setNorm_value(Constants.div(Integer.parseInt(tag3String,16),1000,3));
                                                        normS.setNorm_unit("s");
                                                    }
                                                    // Every valid packet appends to the same request,
                                                    // and nothing here clears the list. Each post
                                                    // therefore sends all readings received so far; the
                                                    // handler shows the last one.
                                                    postBleStrength.getNorms().add(normS);
                                                    sendMessage(2,normTitle+"项目的测试结果:");
                                                }
                                                // Every valid packet posts the whole accumulated
                                                // request, so a packet arriving while a post is in
                                                // flight starts a second post.
                                                postBleStrengthData();
                                            }
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Marks posting as started, counts the attempt and sends the request asynchronously; retries
     * resend the same request object, including any norms added since.
     */
    private void postBleStrengthData(){
        isPostResult = 1;
        postNum++;
        // enqueue returns at once, so the result is known only in the callbacks below.
        vendingServiceApi.postBleStrength(context,this.postBleStrength).enqueue(new retrofit2.Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                LogUtils.d(TAG,"--->：onResponse:" + call.request().url());
                isPostResult = 2;
                // An unsuccessful HTTP status leaves the state at 2 and makes no retry.
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- "
                            + response.isSuccessful());
                    Response response1 = response.body();
                    LogUtils.e(TAG, "response---:" + response);
                    int result = response1.getResult();
                    // Result 0 resets the attempt count and shuts down BleManager, which ends the
                    // connection and stops further notifications.
                    if (result == 0) {// 提交成功
                        postNum = 0;
                        BleManager.getInstance().disconnectAllDevice();
                        BleManager.getInstance().destroy();
                    } else {// 返回失败
                        LogUtils.e(TAG, "error---:" + response1.getError().toString());
                        // A non-zero result is handed to queryCode and the post is repeated until
                        // postNum reaches 10.
                        queryCode(result);
                        if (postNum < 10){
                            postBleStrengthData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                LogUtils.d(TAG,"onFailure:" + call.request().url());
                isPostResult = 2;
                // The first call sets postNum to 1; if every attempt fails, the tenth call sees
                // postNum 10 and stops, so ten attempts are made in all.
                if (postNum < 10){
                    postBleStrengthData();
                }else{
                    isPostResult = 0;
                    Constants.showMsg(context, "体测成绩提交失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
