/*
 * Runs one workout session on a piece of equipment: a one-second timer counts elapsed seconds, and
 * every fifth wall-clock second it saves a snapshot and posts it to the server, whose reply
 * refreshes the on-screen stats. The int isStartSport drives the session: 1 is the first start, 2
 * is after sport_btn, 3 is continue and 4 is finished, and initView shows the matching layout for
 * each. A long press on the end button fills a ring and then ends the session through handler
 * message 6. When a ble_id is passed, notification packets from the connected device are decoded
 * into BleSportData records. Those records are batched into activity reports, the display is read
 * from the latest one, and the link is reconnected when it drops until the session has ended. All
 * of this shared state is changed on the main thread, through the Handler, the UI-thread runnables
 * of the BLE callbacks and the Retrofit callbacks.
 */
package com.garridex.park.activity.main.sport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.repair.RepairActivity;
import com.garridex.park.activity.main.sport.model.BleSportData;
import com.garridex.park.api.model.GetActivitydataReportRequest;
import com.garridex.park.api.model.GetActivitydataReportResponse;
import com.garridex.park.api.model.GetSportScanningRequest;
import com.garridex.park.api.model.GetSportScanningResponse;
import com.garridex.park.api.model.Walkrun;
import com.garridex.park.myview.TasksCompletedView;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.today.step.lib.ISportStepInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceSportActivity extends BaseActivity {

    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    private String TAG = getClass().getSimpleName();

    /**
     * Read from the "cat_id" extra with its own initial value, 0, as the default.
     */
    private int abstractId;

    private ProgressDialog progressDialog;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;

    private String deviceName = "";
    private String device_id_code;
    private int device_id;
    /**
     * A value above zero selects the Bluetooth path in every later branch: packets are decoded,
     * reports go through postBleSport, and the device is disconnected on destroy.
     */
    private int ble_id = 0;
    /**
     * Starts at 0 and is replaced by the sport_id from the first successful non-mark-5 reply of
     * postSportData, so that later snapshots point at the same server record.
     */
    private int sport_id = 0;
    private int intentType = 3;
    private int maxStepNum = 5000;
    private int nowStepNum = 0;
    private int localStepNum = 0;
    private int lastStepNum = 0;
    /**
     * Elapsed seconds of the session, raised by one on each timer tick in updateUI and reset to 0
     * only after the end snapshot in message 6.
     */
    private int secondTime = 0;
    /**
     * Copy of secondTime taken in message 6 before secondTime is cleared, so that the mark-4 save
     * can still run the too-short check against it.
     */
    private int senTime = 0;
    private String address = "";

    private int endCommitNum = 0;

    @BindView(R.id.finish_btn)
    RelativeLayout finish_btn;
    @BindView(R.id.repair_layout)
    LinearLayout repair_layout;
    @BindView(R.id.lock_layout)
    LinearLayout lock_layout;
    @BindView(R.id.sport_layout1)
    LinearLayout sport_layout1;
    @BindView(R.id.sport_layout2)
    LinearLayout sport_layout2;
    @BindView(R.id.sport_layout3)
    LinearLayout sport_layout3;
    @BindView(R.id.sport_continue_btn)
    ImageView sport_continue_btn;
    @BindView(R.id.image_back)
    ImageView image_back;

    @BindView(R.id.sport_end_btn)
    TasksCompletedView sport_end_btn;

    @BindView(R.id.popup_num)
    TextView popup_num;
    @BindView(R.id.popup_num1)
    TextView popup_num1;
    @BindView(R.id.popup_num2)
    TextView popup_num2;
    @BindView(R.id.popup_num3)
    TextView popup_num3;
    @BindView(R.id.popup_num4)
    TextView popup_num4;
    @BindView(R.id.popup_view)
    LinearLayout popup_view;

    private AlertDialog myPopupView;

    /**
     * True while a finger is on the end button, from ACTION_DOWN until ACTION_UP; startplay reads
     * it to choose between the held and the released speed.
     */
    private boolean isClick;
    private int mCurrentProgress;// 当前已经完成的进度
    private int mTotalProgress;// 默认完整的总进度
    /**
     * Delay between timer ticks in milliseconds, so secondTime advances by about one per second.
     */
    private long TIME_INTERVAL_REFRESH = 1000L;

    /**
     * Session state: 1 is the start in onCreate, 2 follows sport_btn, 3 follows continue and 4
     * means ended. The value is also passed as the mark of startSaveLocalSportData, so each state
     * change produces a snapshot of that type.
     */
    private int isStartSport = 1;

    /**
     * Latest successful mark-5 reply of the non-Bluetooth path; message 8 shows its rate, calorie,
     * speed and kilo values and returns early while it is still null.
     */
    private GetSportScanningResponse testResponse = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because window features cannot be requested once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_sport);
        // Binds the @BindView fields and @OnClick handlers, so it has to follow setContentView and
        // come before any bound view is touched.
        ButterKnife.bind(this);
        tvTitle.setText("");
        tvImg.setVisibility(View.GONE);
        tvBtn.setVisibility(View.GONE);
        tvBtn.setText("分享");
        rl_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
        image_back.setImageResource(R.drawable.ic_left_blue);

        progressDialog = new ProgressDialog(DeviceSportActivity.this);

        abstractId = getIntent().getIntExtra("cat_id", abstractId);

        device_id = getIntent().getIntExtra("device_id", 0);
        device_id_code = getIntent().getStringExtra("device_id_code");
        deviceName = getIntent().getStringExtra("deviceName");
        deviceName = getIntent().getStringExtra("device_name");
        // Defaults to 0, which keeps the session on the non-Bluetooth path.
        ble_id = getIntent().getIntExtra("ble_id", 0);
        LogUtils.e(TAG, "---------device_id:\n" + device_id + "--device_id_code:\n"
                + device_id_code + "--ble_id:\n" + ble_id);

        tvTitle.setText(deviceName);

        // userInfo has to be loaded before startSaveLocalSportData runs below, because that method
        // reads userInfo.getUserId() on every call.
        userInfo = vendingServiceApi.getLoginInfo(context);

        // Timer body: it counts one second, shows it through message 7 and schedules itself again
        // every TIME_INTERVAL_REFRESH ms. The chain stops when startSport(2) removes it, or when
        // onDestroy clears handler so the null check below no longer reposts it.
        runnable = new Runnable() {

            @Override
            public void run() {
                // handler自带方法实现定时器
                try {
                    updateUI();

                    Calendar cal = Calendar.getInstance();
                    int second = cal.get(Calendar.SECOND);
                    LogUtils.e(TAG, "------------second：" + second);

                    // Uses the wall-clock second rather than secondTime, so snapshots of mark 5
                    // line up with :00, :05, :10 and so on. A tick that lands at 12:00:05 triggers
                    // a save, while one at 12:00:07 does not. A delayed tick that skips a multiple
                    // of 5 misses that save.
                    if (second % 5 == 0) {
                        startSaveLocalSportData(5);
                    }
                    // handler is null after onDestroy, and the check stops the timer from
                    // rescheduling on a destroyed activity.
                    if (handler != null) {
                        handler.postDelayed(runnable, TIME_INTERVAL_REFRESH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Installs the touch listener on the end button; it needs the views bound above.
        initVariable();

        // State 1: initView shows the start layout, startSport(1) starts the timer at once and the
        // mark-1 snapshot records a start_time.
        isStartSport = 1;
        initView();
        startSport(isStartSport);
        startSaveLocalSportData(isStartSport);
        // Session start stamp, used only as run_time of the Bluetooth activity reports. It is set
        // after the mark-1 save, so that save carries its own timestamp.
        start_time = Constants.dateFormat.format(new Date());

        // Bluetooth is used only when both a terminal id was passed and a device object is stored
        // in Constants. showBleData subscribes to notifications first, then connect registers the
        // reconnect callbacks.
        if (ble_id > 0 && Constants.bleDevice != null) {
            bleDevice = Constants.bleDevice;
            showBleData();
            connect(bleDevice);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity only once the session has ended (state 4). super.onKeyDown is
        // not called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isStartSport == 4)
            finish();
        return false;
    }

    /**
     * dialog_item1 and dialog_item2 sit in the inflated dialog layout and are handled by
     * onClickListener, so this switch has no case for them.
     */
    @OnClick({R.id.rela_back, R.id.repair_layout, R.id.sport_btn, R.id.sport_continue_btn,
            R.id.dialog_item1, R.id.dialog_item2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.repair_layout:
                Intent intent = new Intent(context, RepairActivity.class);
                intent.putExtra("flag", "ADD");
                intent.putExtra("device_id", device_id);
                intent.putExtra("device_name", deviceName);
                startActivity(intent);
                break;
            // sport_btn moves to state 2: startSport(2) stops the timer, and the end button's long
            // press in startplay works only in this state.
            case R.id.sport_btn:
                isStartSport = 2;
                initView();
                startSport(isStartSport);
                startSaveLocalSportData(isStartSport);
                break;
            // Continue moves to state 3, restarts the timer through startSport(1) and saves a
            // mark-3 snapshot; secondTime keeps counting from where it stopped.
            case R.id.sport_continue_btn:
                isStartSport = 3;
                initView();
                startSport(1);
                startSaveLocalSportData(isStartSport);
                break;
        }
    }


    /**
     * Handles the two buttons of the too-short dialog that finishView shows when secondTime is
     * below Constants.minStepTime.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Ends the session anyway through message 6, whose mark-4 save then sees the short
                // senTime.
                case R.id.dialog_item1:
                    myPopupView.dismiss();
                    sendMessage(6, 0);
                    break;
                // Clears the end ring and resumes exactly as the continue button does, with state
                // 3 and the timer restarted.
                case R.id.dialog_item2:
                    sport_end_btn.setProgress(0);
                    myPopupView.dismiss();
                    isStartSport = 3;
                    initView();
                    startSport(1);
                    startSaveLocalSportData(isStartSport);
                    break;
            }
        }
    };


    /**
     * 弹出式菜单
     */
    public void showDialogPopupView(Context context, View anchorView) {
        // A null context returns without showing anything; the anchorView argument is not used by
        // the body.
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.check_popup_view2, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_text);
        TextView dialog_item1 = (TextView) view.findViewById(R.id.dialog_item1);
        TextView dialog_item2 = (TextView) view.findViewById(R.id.dialog_item2);
        textView.setText("本次距离太短，不记录本次运动");
        dialog_item1.setText("结束运动");
        dialog_item2.setText("继续运动");
        dialog_item1.setOnClickListener(onClickListener);
        dialog_item2.setOnClickListener(onClickListener);
        // The dialog is shown before its window content is replaced with the inflated view, so the
        // custom layout fills the whole dialog window rather than the Builder's default layout.
        myPopupView = builder.create();
        myPopupView.show();
        myPopupView.getWindow().setContentView(view);
        // Every way of closing the dialog, whether a button or back, resets the end ring to 0 so
        // that the next long press starts empty.
        myPopupView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sport_end_btn.setProgress(0);
                myPopupView.dismiss();
            }
        });

    }

    /**
     * Posts to handler so that the work runs on the main thread; nothing is sent once onDestroy
     * has set handler to null.
     */
    private void sendMessage(int msgwhat, Object msg) {
        Message message = new Message();
        message.what = msgwhat;
        message.obj = msg;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Main-thread dispatcher. 1 and 2 show and hide mdialog, 6 ends the session, 7 refreshes the
     * elapsed-time text each tick, and 8 copies the latest Bluetooth packet or server reply into
     * the stats views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Guards against messages that are handled after context is gone.
            if (DeviceSportActivity.this.context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    DeviceSportActivity.this.mdialog.show();
                    break;
                case 2:
                    DeviceSportActivity.this.mdialog.dismiss();
                    break;
                case 6:
                    // senTime keeps the elapsed seconds for the too-short check of the end save;
                    // secondTime and localKilo are cleared only after that save has sent them.
                    senTime = secondTime;
                    // Stopping the timer first keeps updateUI from changing secondTime while the
                    // end snapshot is built.
                    startSport(2);
                    // Reads the step count from the step service if it is bound, before
                    // localStepNum is cleared.
                    getLastStepNum();
                    localStepNum = 0;
                    isStartSport = 4;
                    initView();
                    startSaveLocalSportData(isStartSport);
                    // secondTime and localKilo are cleared after the mark-4 save, and this order
                    // lets that save send the session's totals.
                    secondTime = 0;
                    localKilo = 0;

                    tvBtn.setVisibility(View.GONE);
                    relaBack.setVisibility(View.VISIBLE);
                    // Reads the locally stored snapshots for this user, only to log them; the list
                    // is not changed here.
                    List<GetSportScanningRequest> list = Constants.getUserDeviceSportData(
                            context, userInfo.getUserId(), 0);
                    if (list.size() > 0) {
                        for (GetSportScanningRequest var : list) {
                            LogUtils.e(TAG, "---------GetSportScanningRequest:\n" + var);
                        }
                    }
                    break;
                // Sent once per tick by updateUI; formats the elapsed seconds for popup_num4.
                case 7:
                    popup_num4.setText(Constants.formatMillisecond3(secondTime));
                    LogUtils.e(TAG, "---------localStepNum:\n" + localStepNum);

                    break;
                case 8:
                    // Bluetooth readings come from the most recent decoded packet; nothing is
                    // shown until the first packet has arrived.
                    if (ble_id > 0) {
                        if (bleSportData == null) return;
                        popup_num1.setText("" + bleSportData.getHeart_rate());

                        if (bleSportData.getCalorie() > 0) {
                            localCalorie = "" + bleSportData.getCalorie();
                            popup_num2.setText("" + localCalorie);
                        } else {
                            localCalorie = "0.0";
                            popup_num2.setText("" + localCalorie);
                        }
                        if (bleSportData.getSpeed() > 0) {
                            popup_num3.setText("" + Constants.dfkm.format(bleSportData.getSpeed()));
                        } else {
                            popup_num3.setText("0.0");
                        }
                        // Distance is taken only while the packet's speed is above zero; at zero
                        // speed localKilo and the shown distance drop to 0.0 even if the packet
                        // holds a distance.
                        if (bleSportData.getSpeed() > 0) {
                            localKilo = bleSportData.getDistance();
                            popup_num.setText("" + Constants.dfkm.format(localKilo));
                        } else {
                            localKilo = 0.0;
                            popup_num.setText("" + localKilo);
                        }
                    } else {
                        // Non-Bluetooth readings come from the latest mark-5 reply; localRate and
                        // localCalorie set here are sent back in the next non-Bluetooth snapshot.
                        if (testResponse == null) return;
                        localRate = (int) testResponse.getRate();
                        popup_num1.setText("" + testResponse.getRate());

                        if (testResponse.getCalorie() > 0) {
                            localCalorie = "" + testResponse.getCalorie();
                            popup_num2.setText("" + localCalorie);
                        } else {
                            localCalorie = "0.0";
                            popup_num2.setText("" + localCalorie);
                        }
                        if (testResponse.getSpeed() > 0) {
                            popup_num3.setText("" + Constants.dfkm.format(testResponse.getSpeed()));
                        } else {
                            popup_num3.setText("0.0");
                        }
                        // The reply's kilo is kept raw in localKilo and shown divided by 1000; a
                        // reply of 2500 shows as 2.5 after dfkm formatting.
                        if (testResponse.getKilo() > 0) {
                            localKilo = testResponse.getKilo();
                            popup_num.setText("" + Constants.dfkm.format(localKilo / 1000));
                        } else {
                            localKilo = 0.0;
                            popup_num.setText("0.0");
                        }
                    }

                    break;
            }
        }
    };

    /**
     * runnable1 is only cleared in onDestroy.
     */
    private Runnable runnable;
    private Runnable runnable1;

    /**
     * Mark 1 posts the timer with no delay and mark 2 removes it; other marks do nothing. Posting
     * with mark 1 while the timer is already queued would start a second chain.
     */
    private void startSport(int mark) {
        switch (mark) {
            case 1:
                if (handler != null) {
                    handler.postDelayed(runnable, 0);
                }
                break;
            case 2:
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                break;
        }
    }

    /**
     * Shows the layout of the current isStartSport. States 1 and 3 share the start layout, with
     * repair visible and back hidden. State 2 shows only sport_layout2, and state 4 shows
     * sport_layout3 with back visible. Any other value leaves the views unchanged.
     */
    private void initView() {

        // The non-short-circuit | still gives a boolean or here, because both sides are boolean.
        if (isStartSport == 1 | isStartSport == 3) {
            repair_layout.setVisibility(View.VISIBLE);
            lock_layout.setVisibility(View.GONE);
            sport_layout1.setVisibility(View.VISIBLE);
            sport_layout2.setVisibility(View.GONE);
            sport_layout3.setVisibility(View.GONE);
            image_back.setVisibility(View.GONE);

        } else if (isStartSport == 2) {
            repair_layout.setVisibility(View.GONE);
            lock_layout.setVisibility(View.GONE);
            sport_layout1.setVisibility(View.GONE);
            sport_layout2.setVisibility(View.VISIBLE);
            sport_layout3.setVisibility(View.GONE);

        } else if (isStartSport == 4) {
            repair_layout.setVisibility(View.GONE);
            lock_layout.setVisibility(View.GONE);
            sport_layout1.setVisibility(View.GONE);
            sport_layout2.setVisibility(View.GONE);
            sport_layout3.setVisibility(View.VISIBLE);
            image_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing handler makes the timer, sendMessage and the end of message handling stop posting
     * work. The Bluetooth manager is released only when the session used it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
            runnable = null;
            runnable1 = null;
        }
        if (ble_id > 0) {
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        }
    }

    /**
     * Sets the end ring to run from 0 to 100; startplay steps it by 2, so it reaches exactly 100.
     */
    private void initVariable() {
        mTotalProgress = 100;
        mCurrentProgress = 0;
        // 结束按钮的触摸事件
        this.sport_end_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Every press restarts the ring from 0 and starts a new progress loop;
                    // returning true keeps the later ACTION_UP on this listener.
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        mCurrentProgress = 0;
                        startplay();
                        return true;

                    // Releasing only clears isClick; the running loop in startplay then either
                    // finishes the ring quickly or resets it.
                    case MotionEvent.ACTION_UP:
                        isClick = false;
                        return false;
                }
                return false;
            }
        });
    }

    //  长按时推进结束按钮的进度，进度满时结束运动
    private void startplay() {

        // Progress loop on the main thread that reposts itself until the ring is full or reset.
        // Held at 2 per 50 ms, a full ring takes 50 steps, about 2.5 s. It reads isClick,
        // mCurrentProgress and isStartSport on each pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The end gesture only works in state 2; in any other state the loop stops at once
                // and the ring is not touched.
                if (isStartSport != 2) {
                    return;
                }
                // Once progress equals mTotalProgress the loop is not reposted, so finishView runs
                // only once per fill.
                if (mCurrentProgress < mTotalProgress) {
                    if (isClick) {
                        mCurrentProgress += 2;// 当前进度按步长为2递增
                        handler.postDelayed(this, 50);// 时间间隔为50ms
                        sport_end_btn.setProgress(mCurrentProgress);// 设置TasksCompletedView的进度
                        if (mCurrentProgress == mTotalProgress) {// 当进度满时
                            finishView();
                        }
                    } else {
                        // A release at 50 or more completes the ring at 2 per 10 ms; a release at
                        // 60 reaches 100 after 20 more steps, about 200 ms. A release below 50,
                        // such as 48, clears the ring instead.
                        if (mCurrentProgress >= 50) {
                            mCurrentProgress += 2;// 当前进度按步长为2递增
                            handler.postDelayed(this, 10);// 时间间隔为10ms
                            sport_end_btn.setProgress(mCurrentProgress);// 设置TasksCompletedView的进度
                            if (mCurrentProgress == mTotalProgress) {// 当进度满时
                                finishView();
                            }
                        } else {
                            // The loop ends here without reposting, so the next press starts a
                            // fresh loop.
                            mCurrentProgress = 0;
                            sport_end_btn.setProgress(mCurrentProgress);// 设置TasksCompletedView的进度
                        }
                    }
                }
            }
        });

    }

    /**
     * Ends a filled end gesture or a server-requested stop. The timer is halted first, then a
     * session shorter than Constants.minStepTime asks the user through the dialog, and a longer
     * one ends directly with message 6.
     */
    private void finishView() {
        LogUtils.e(TAG, "-------finishView");
        startSport(2);

        if (secondTime < Constants.minStepTime) {

            showDialogPopupView(context, popup_view);
        } else {
            sendMessage(6, 0);
        }
    }

    /**
     * Distance of the session. The Bluetooth path stores the packet distance, the non-Bluetooth
     * path stores the raw kilo of the reply, and message 6 resets it to 0 after the end save.
     */
    private double localKilo = 0;

    /**
     * Called from the timer before the mark-5 check, so a save on this tick already includes the
     * new second.
     */
    private void updateUI() throws Exception {
        secondTime += 1;
        LogUtils.d(TAG, "updateUI ", "----localStepNum--->：" + localStepNum);
        sendMessage(7, 0);
    }

    /**
     * Leaves lastStepNum unchanged when the step service is not bound or the remote call fails.
     */
    private void getLastStepNum() {

        LogUtils.d(TAG, "getLastStepNum", "----lastStepNum--->：" + lastStepNum);
        LogUtils.d(TAG, "getLastStepNum", "----iSportStepInterface--->：" + iSportStepInterface);
        // iSportStepInterface stays null until serviceConnection receives onServiceConnected.
        if (iSportStepInterface != null) {
            try {
                lastStepNum = iSportStepInterface.getCurrentTimeSportStep();
                LogUtils.d(TAG, "startSport 2", "----lastStepNum--->：" + lastStepNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Heart rate and calorie text that the non-Bluetooth snapshots send; they are filled from
     * earlier server replies or Bluetooth packets.
     */
    private int localRate;
    private String localCalorie;

    private String tempTextView1;
    private String tempTextView2;
    private String tempTextView3;

    /**
     * Builds one snapshot of the session for mark 1 (start), 2, 3 (continue), 4 (end) or 5
     * (periodic). It stores the snapshot locally, then posts it through postSportData, or posts
     * the packets received since the last call through postBleSport when Bluetooth is active and
     * not finished.
     */
    private void startSaveLocalSportData(int mark) {

        // bleSportDatas1 is the list sent in each activity report; it is emptied at the start of
        // every call before this call's packets are copied into it.
        bleSportDatas1.clear();
        GetSportScanningRequest request = new GetSportScanningRequest();
        new Walkrun();
        // An empty or null user id is sent as 0; a non-numeric id makes Integer.parseInt throw a
        // NumberFormatException here.
        int user = 0;
        if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            user = Integer.parseInt(userInfo.getUserId());
        }
        request.setSport_id(sport_id);
        request.setUser_id(user);
        request.setDevice_id(device_id_code);
        request.setDuration(secondTime);
        // On the Bluetooth path nothing is saved or posted until the first packet has been
        // decoded, and only non-zero readings are copied into the request.
        if (ble_id > 0) {
            if (bleSportData == null) return;
            Log.d("----this", "gattConn.connect()--->:" + gattConn.connect());
            if (bleSportData.getCalorie() != 0) {
                localCalorie = "" + bleSportData.getCalorie();
                request.setCalorie("" + bleSportData.getCalorie());
            }
            if (bleSportData.getDistance() != 0.0) {
                localKilo = bleSportData.getDistance();
                // The packet distance is sent divided by 1000, so 1500.0 is sent as "1.5".
                request.setLength("" + localKilo / 1000);
            }
            if (bleSportData.getHeart_rate() != 0.0) {
                localRate = bleSportData.getHeart_rate();
                request.setRate(bleSportData.getHeart_rate());
            }
            if (bleSportData.getCount() != 0.0) {
                request.setCount(bleSportData.getCount());
            }
        } else {
            // Without Bluetooth the request carries whatever the last reply put into the locals:
            // localCalorie is null before the first reply, and length is localKilo undivided.
            request.setCalorie(localCalorie);
            request.setLength("" + localKilo);
            request.setRate(localRate);
            request.setCount(0);
        }

        String end_time = Constants.dateFormat.format(new Date());
        // Only the first snapshot carries a start_time; every snapshot carries the current time as
        // start.
        if (mark == 1) {
            request.setStart_time(end_time);
        }
        request.setStart(Constants.dateFormat.format(new Date()));
        request.setType(mark);
        // The snapshot is stored locally for every mark before any network call, so it is kept
        // even when the post fails.
        Constants.saveUserDeviceSportData(context, userInfo.getUserId(), request);

        // The end call carries the elapsed seconds; message 6 also keeps them in senTime for the
        // too-short check.
        if (mark == 4) {//结束
            request.setEnd(end_time);
            // Checks senTime, because message 6 has already handed the elapsed seconds over to it.
            if (senTime < Constants.minStepTime) {
                Constants.updateDeviceSportByIndex(context, userInfo.getUserId(), -1, 1);
            }
            // On the Bluetooth path the end snapshot is not posted; the device is disconnected,
            // and onDisConnected does not reconnect because the state is already 4.
            if (ble_id > 0) {
                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            } else {
                postSportData(request, mark);
            }
        }

        // While Bluetooth is active and not finished, each call sends the packets gathered since
        // the previous call, for any mark. Once a reply has set isBleFinish false, later snapshots
        // fall through to postSportData.
        if (ble_id > 0 && isBleFinish) {
            GetActivitydataReportRequest request1 = new GetActivitydataReportRequest();
            request1.setUser_id(request.getUser_id());
            request1.setRun_time(start_time);
            request1.setTerminal(ble_id);
            request1.setCode(bleDevice.getMac());
            // Packets are moved out of bleSportDatas, so each packet goes into one report; an
            // empty batch is not posted.
            bleSportDatas1.addAll(bleSportDatas);
            request1.setActivitydata(bleSportDatas1);
            Log.d("----this", "start_time--->:" + start_time);
            Log.d("----this", "bleSportDatas--->:" + bleSportDatas);
            bleSportDatas.clear();
            if (request1.getActivitydata().size() > 0) {
                postBleSport(request1, mark);
            }

        } else if (mark == 1 | mark == 2 | mark == 3 | mark == 5) {
            // Mark 4 is left out of this branch, because the end snapshot was already posted
            // above.
            postSportData(request, mark);
        }
    }

    /**
     * A result of 0 on a mark-5 reply becomes testResponse for message 8. On other marks it stores
     * the server's sport_id for later snapshots. A non-zero result goes to queryCode. A network
     * failure is only logged and the snapshot is not resent.
     */
    private void postSportData(final GetSportScanningRequest request, final int mark) {

        vendingServiceApi.postSportScanning(context, request)
                .enqueue(new Callback<GetSportScanningResponse>() {
                    @Override
                    public void onResponse(Call<GetSportScanningResponse> call,
                                           Response<GetSportScanningResponse> response) {
                        LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                            GetSportScanningResponse response1 = response.body();
                            LogUtils.e(TAG, "response---:" + response);

                            // response.body() is read only after isSuccessful; an unsuccessful
                            // HTTP reply is ignored.
                            if (response1.getResult() == 0) {
                                if (mark == 5) {
                                    testResponse = response1;
                                    sendMessage(8, 0);
                                } else {
                                    sport_id = response1.getSport_id();
                                    Constants.updateDeviceSportByIndex(
                                            context, userInfo.getUserId(), -1, 1);
                                }

                            } else {
                                LogUtils.e(TAG, "error---:" + response1.getError().toString());
                                queryCode(response1.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSportScanningResponse> call, Throwable t) {
                        LogUtils.d("--->", "查询失败");
                        LogUtils.syso(TAG, call);
                        LogUtils.syso(TAG, t);
                    }
                });

    }

    /**
     * Sends one batch of decoded packets. Result 0 on mark 5 refreshes the stats, and result 0 on
     * other marks updates the stored snapshot. A reply of type 2 ends the Bluetooth session from
     * the server side.
     */
    private void postBleSport(final GetActivitydataReportRequest request, final int mark) {

        vendingServiceApi.postBleSport(context, request)
                .enqueue(new Callback<GetActivitydataReportResponse>() {
                    @Override
                    public void onResponse(Call<GetActivitydataReportResponse> call,
                                           Response<GetActivitydataReportResponse> response) {
                        LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                            GetActivitydataReportResponse response1 = response.body();
                            LogUtils.e(TAG, "response---:" + response);

                            if (response1.getResult() == 0) {
                                if (mark == 5) {
                                    sendMessage(8, 0);
                                } else {
                                    Constants.updateDeviceSportByIndex(
                                            context, userInfo.getUserId(), -1, 1);
                                }

                                // Type 2 disconnects the device, stops further batches by clearing
                                // isBleFinish, and runs finishView, which goes to the too-short
                                // dialog or message 6.
                                if (response1.getType() == 2) {
                                    if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                                        BleManager.getInstance().disconnect(bleDevice);
                                    }
                                    isBleFinish = false;
                                    finishView();
                                }
                            } else {
                                LogUtils.e(TAG, "error---:" + response1.getError().toString());
                                queryCode(response1.getResult());
                            }
                        }
                    }

                    // A failed batch is only logged; its packets were already removed from
                    // bleSportDatas and are not sent again.
                    @Override
                    public void onFailure(Call<GetActivitydataReportResponse> call, Throwable t) {
                        LogUtils.d("--->", "查询失败");
                        LogUtils.syso(TAG, call);
                        LogUtils.syso(TAG, t);
                    }
                });
    }

    /**
     * Looks up the GATT connection of bleDevice, finds the service with the fixed UUID below and
     * subscribes to its notify characteristic. The decoded packets then feed bleSportData and
     * bleSportDatas.
     */
    public void showBleData() {

        gattConn = BleManager.getInstance().getBluetoothGatt(bleDevice);

        BluetoothGattService bluetoothGattService = null;
        // Takes the first service whose UUID string matches exactly; without it the user is told
        // by toast and no subscription is made.
        for (BluetoothGattService service : gattConn.getServices()) {
            Log.d(getClass().getSimpleName(), "service.uuid-------------->:"
                    + service.getUuid().toString()
                    + "--" + service.getUuid().toString().equals("00860270-0400-8867-8010-abcd00000270"));

            if (service.getUuid().toString().equals("00860270-0400-8867-8010-abcd00000270")) {
                bluetoothGattService = service;
                break;
            }
        }
        Log.d(getClass().getSimpleName(), "bluetoothGattService-------------->:" + bluetoothGattService);

        if (bluetoothGattService == null) {
            Constants.showMsg(context, "该器材出错，无法上传运动记录", Toast.LENGTH_SHORT);
            return;
        }

        List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
        if (characteristics != null && characteristics.size() > 0) {
            BluetoothGattCharacteristic characteristic = null;
            for (BluetoothGattCharacteristic characteristic1 : characteristics) {
                // Compares the whole property mask with PROPERTY_NOTIFY, so it only matches a
                // characteristic whose sole property is notify; the first such one is used.
                if (characteristic1.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                    characteristic = characteristic1;
                    break;
                }
            }

            if (characteristic == null) return;
            final BluetoothGattCharacteristic characteristic1 = characteristic;
            BleManager.getInstance().notify(
                    bleDevice,
                    characteristic.getService().getUuid().toString(),
                    characteristic.getUuid().toString(),
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            // 打开通知操作成功
                            DeviceSportActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(getClass().getSimpleName(), "--------->:notify success");
                                }
                            });
                        }

                        @Override
                        public void onNotifyFailure(final BleException exception) {
                            // 打开通知操作失败
                            DeviceSportActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(getClass().getSimpleName(), "-----exception---->:" + exception.toString());
                                }
                            });
                        }

                        // Each notification is handled on the UI thread, so bleSportData,
                        // bleSportDatas and the count fields are changed only on the main thread,
                        // as the handler code also does.
                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            // 发现设备返回了一个数据

                            DeviceSportActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(getClass().getSimpleName(), "-----content---->:" +
                                            characteristic1.getValue());
                                    // The packet is read from the characteristic's current value
                                    // as spaced hex text; content1 is the same text with the
                                    // spaces removed.
                                    String content = HexUtil.formatHexString(characteristic1.getValue(), true);
                                    String content1 = content.replace(" ", "");
                                    Log.d(getClass().getSimpleName(),
                                            "-----content---->:" + content.length() + "<----->" + content);
                                    String tag1;
                                    String tag2;
                                    String tag3;
                                    String tag4;
                                    String tag5;
                                    String tag6;
                                    String tag7;
                                    String tag8;
                                    String tag9;
                                    String tag10;
                                    String tag11;
                                    String tag12;
                                    String tag13;
                                    String tag14;
                                    String tag15;

                                    // Only spaced strings of exactly 53 characters are decoded,
                                    // and anything else is dropped. The slices below use
                                    // characters 0 to 36 of content1, which is 18 bytes at two hex
                                    // digits each.
                                    if (content.length() == 53) {

                                        Log.d(getClass().getSimpleName(), "-----content1---->:" +
                                                content1.length() + "<----->" + content1);
                                        // Each tag is one byte as two hex digits, except tag1,
                                        // which is three bytes, and tag15, which is two bytes;
                                        // each decoded tag is read with Integer.parseInt(..., 16).
                                        tag1 = content1.substring(0, 6);
                                        tag2 = content1.substring(6, 8);
                                        tag3 = content1.substring(8, 10);
                                        tag4 = content1.substring(10, 12);
                                        tag5 = content1.substring(12, 14);
                                        tag6 = content1.substring(14, 16);
                                        tag7 = content1.substring(16, 18);
                                        tag8 = content1.substring(18, 20);
                                        tag9 = content1.substring(20, 22);
                                        tag10 = content1.substring(22, 24);
                                        tag11 = content1.substring(24, 26);
                                        tag12 = content1.substring(26, 28);
                                        tag13 = content1.substring(28, 30);
                                        tag14 = content1.substring(30, 32);
                                        tag15 = content1.substring(32, 36);

                                        Log.d(getClass().getSimpleName(), "--tag1 " + tag1 + "\n"
                                                + "--tag2 " + tag2 + tag3 + "--: " +
                                                Integer.parseInt(tag2, 16) + ":" + Integer.parseInt(tag3, 16) + "\n"
                                                + "--tag3 " + tag4 + tag5 + "--: " +
                                                Integer.parseInt(tag4, 16) + "." + Integer.parseInt(tag5, 16) + "\n"
                                                + "--tag4 " + tag6 + tag7 + "--: " +
                                                Integer.parseInt(tag6, 16) + "." + Integer.parseInt(tag7, 16) + "\n"
                                                + "--tag5 " + tag8 + tag9 + "--: " +
                                                Integer.parseInt(tag8, 16) + Integer.parseInt(tag9, 16) + "\n"
                                                + "--tag6 " + tag10 + tag11 + "--: " +
                                                Integer.parseInt(tag10, 16) + "." + Integer.parseInt(tag11, 16) + "\n"
                                                + "--tag7 " + tag12 + tag13 + "--: " +
                                                Integer.parseInt(tag12, 16) + Integer.parseInt(tag13, 16) + "\n"
                                                + "--tag8 " + tag14 + "\n"
                                                + "--tag9 " + tag15
                                        );
                                        // Only packets whose tag14 byte is "01" create a new
                                        // reading; others are only logged.
                                        if (tag14.equals("01")) {
                                            // The previous reading is kept so the calorie check
                                            // below can compare against it.
                                            BleSportData lastData = bleSportData;
                                            bleSportData = new BleSportData();
                                            // Both branches give tag2*60+tag3, because tag2 is 0
                                            // in the else case. For example, tag2 "02" and tag3
                                            // "1E" give 2*60+30 = 150.
                                            if (Integer.parseInt(tag2, 16) > 0) {
                                                bleSportData.setDuration(Integer.parseInt(tag2, 16) * 60 + Integer.parseInt(tag3, 16));
                                            } else {
                                                bleSportData.setDuration(Integer.parseInt(tag3, 16));
                                            }
                                            // Speed and distance are a whole byte plus a
                                            // hundredths byte: "05" and "32" give 5 + 50*0.01 =
                                            // 5.5.
                                            bleSportData.setSpeed((float) (Integer.parseInt(tag4, 16) + (Integer.parseInt(tag5, 16) * 0.01)));
                                            bleSportData.setDistance((float) (Integer.parseInt(tag6, 16) + (Integer.parseInt(tag7, 16) * 0.01)));
                                            // Count combines two bytes as a decimal pair: "01" and
                                            // "0A" give 1*100+10 = 110, plus countadd.
                                            bleSportData.setCount(countadd + Integer.parseInt(tag8, 16) * 100 + (Integer.parseInt(tag9, 16)));

                                            // When the decoded calorie reading is lower than the
                                            // previous reading without calorieadd, calorieadd grows by 100 and stays
                                            // added to every later reading. E.g. stored 99.80
                                            // followed by a reading of 0.20 gives 100.20.
                                            if (lastData != null && lastData.getCalorie() > 0) {
                                                if (calorieadd + (float) (Integer.parseInt(tag10, 16) + (Integer.parseInt(tag11, 16) * 0.01)) < lastData.getCalorie()) {
                                                    calorieadd = calorieadd + 100;
                                                }
                                            }
                                            bleSportData.setCalorie(calorieadd + (float) (Integer.parseInt(tag10, 16) + (Integer.parseInt(tag11, 16) * 0.01)));
                                            // Heart rate uses the same pairing: "00" and "48" give
                                            // 0*100+72 = 72.
                                            bleSportData.setHeart_rate(Integer.parseInt(tag12, 16) * 100 + (Integer.parseInt(tag13, 16)));
                                            Log.d(getClass().getSimpleName(), "--bleSportData " + bleSportData);
                                            // A new bleSportData is created for each packet, so
                                            // every entry in bleSportDatas keeps the values of
                                            // its own packet.
                                            bleSportDatas.add(bleSportData);

                                            // Only the start and continue states refresh the
                                            // display per packet; in state 2 or 4 the numbers are
                                            // stored but not shown.
                                            if (isStartSport == 1 | isStartSport == 3 | isStartSport == 5) {
                                                sendMessage(8, 0);
                                            }
                                        }
                                    }

                                }
                            });
                        }
                    });
        }
    }

    /**
     * The device given in onCreate from Constants.bleDevice; it is used for notify, connect,
     * disconnect and as the report code by its MAC.
     */
    private BleDevice bleDevice = null;
    private BleSportData bleSportData = null;
    /**
     * Readings decoded since the last report; moved into bleSportDatas1 and emptied by
     * startSaveLocalSportData.
     */
    private List<BleSportData> bleSportDatas = new ArrayList<>();
    private List<BleSportData> bleSportDatas1 = new ArrayList<>();
    private String start_time = null;
    /**
     * True until a report reply has type 2; while it is true, snapshots on the Bluetooth path are
     * sent as activity reports.
     */
    private boolean isBleFinish = true;
    private BleGattCallback bleGattCallback = null;
    private BluetoothGatt bluetoothGatt = null;
    /**
     * Set by showBleData; startSaveLocalSportData calls connect() on it when logging, so it must
     * have been set by then.
     */
    private BluetoothGatt gattConn = null;

    /**
     * True at first, so the first successful connect does not subscribe again; onCreate has
     * already called showBleData. onDisConnected sets it false so that the next success subscribes
     * anew.
     */
    private boolean isBleConn = true;

    /**
     * Number of connect calls over the whole activity, never reset; it limits only the retries
     * after a failed connect.
     */
    private int connCount = 0;
    /**
     * Offset added to every decoded calorie value; it rises by 100 each time a reading drops below
     * the previous stored one.
     */
    private int calorieadd = 0;
    private int durationadd = 0;
    private int countadd = 0;

    /**
     * Each call raises connCount. A failed attempt retries while connCount is below 11, so about
     * ten attempts are made counting all earlier ones. A drop during the session always
     * reconnects, whatever the count.
     */
    private void connect(final BleDevice bleDevice) {

        connCount++;

        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.d("-----this---", "开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.d("-----this---", "连接失败");
                if (connCount < 11) {
                    connect(bleDevice);
                    Constants.showMsg(context, "重连", Toast.LENGTH_SHORT);
                    Log.d("-----this---", "重连");
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d("-----this---", "连接成功isBleConn-->" + isBleConn);
                // After a reconnect the notification subscription is set up again through
                // showBleData.
                if (!isBleConn) {
                    showBleData();
                }
                isBleConn = true;
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.d("-----this---", "连接断开了");
                // Reconnects on every drop until the session has ended; state 4 lets the
                // disconnect at the end stand.
                if (isStartSport != 4) {
                    connect(device);
                    Log.d("-----this---", "重连");
                    isBleConn = false;
                }
            }
        });
    }

    /**
     * Remote step-counter interface; null until the service connects, and it is read only by
     * getLastStepNum.
     */
    private ISportStepInterface iSportStepInterface;

    /**
     * Stores the binder of the step service as an ISportStepInterface; a disconnect leaves the old
     * reference in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
            LogUtils.e(TAG, "--ServiceConnection-------iSportStepInterface:\n" + iSportStepInterface);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

}
