/*
 * Runs a camera QR scanner that turns a scanned code into a device lookup, then opens a device
 * screen based on the server's answer. onCreate wires the ZXingView delegate and the click
 * listeners, and reads the entry type. On Android 6.0 and later it also checks camera permission.
 * onStart, and any result of the permission request, start the camera, the scan frame and
 * spotting. Each decoded result reaches onScanQRCodeSuccess, which strips one of three known
 * prefixes and hands the rest to getDeviceType. That lookup either launches CaptureDeviceActivity
 * or PDeviceInfoActivity and finishes, or resumes spotting with an error toast so the user can
 * scan again.
 */
package com.garridex.park.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.sport.CaptureDeviceActivity;
import com.garridex.park.activity.main.sport.PDeviceInfoActivity;
import com.garridex.park.api.model.GetSportScanningCataRequest;
import com.garridex.park.api.model.GetSportScanningCataResponse;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptureActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    static final String TAG = "CaptureActivity";

    private QRCodeView mQRCodeView;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @BindView(R.id.open_flashlight)
    ImageView open_flashlight;

    @BindView(R.id.close_flashlight)
    ImageView close_flashlight;

    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;

    /**
     * Entry type taken from the launching intent's "type" extra, 0 when absent; it is only
     * forwarded unchanged as "pageType" to CaptureDeviceActivity.
     */
    private int pageType = 0;//从哪个页面进入

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.activity_capture);
        // Fills the @BindView fields through CaptureActivity_ViewBinding; it must run after
        // setContentView so the views exist, and before the listeners below touch them.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mQRCodeView = (ZXingView)findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);

        pageType = getIntent().getIntExtra("type", 0);

        open_flashlight.setOnClickListener(this);
        close_flashlight.setOnClickListener(this);
        rela_back.setOnClickListener(this);

        // userInfo is read later in getDeviceType to fill the request's user id.
        userInfo = vendingServiceApi.getLoginInfo(context);

        // Runtime permission checks only apply from API 23; on older versions the permission is
        // granted at install, so scanning starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContactsSao();
        }else{
            start();
        }
    }

    //获取包括危险权限的权限
    public void showContactsSao() {
        // Only acts when camera permission is missing; when it is already granted this method
        // returns without doing anything and onStart starts the camera.
        int hasCameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启相机权限", context);
            //申请CAMERA权限
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 2);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // start() runs for any answer to request 2, before grantResults is inspected, so the
        // camera is started whether the user granted, denied or cancelled the dialog.
        if (requestCode == 2) {
            start();
            if (grantResults.length == 0) { //取消或者授权被打断
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * Order matters: the camera must be open before the scan rectangle is drawn and spotting
     * (decoding) begins.
     */
    private void start(){
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        start();
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen is hidden; onStart reopens it.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * Vibrator.vibrate takes milliseconds, so each decode gives a 200 ms buzz as feedback.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e(TAG, "result:" + result);
        vibrate();
        // Spotting is paused while a result is handled so the same code is not decoded again
        // during the lookup. Every rejection branch here and in getDeviceType calls
        // startSpotAndShowRect to resume scanning.
        mQRCodeView.stopSpotAndHiddenRect();
        if(result==null||result.equals("")){
            mQRCodeView.startSpotAndShowRect();
            Constants.displayToast("扫描错误", context);
        }else {
            // Prefixes are tried in this order and the first match wins. replace removes every
            // occurrence of that prefix, so a result of code_key followed by "123" yields "123".
            // Text containing none of the prefixes is rejected.
            if(result.contains(Constants.code_key)){
                getDeviceType(result.replace(Constants.code_key,""));
            }else if(result.contains(Constants.code_url_key)){
                getDeviceType(result.replace(Constants.code_url_key,""));
            }else if(result.contains(Constants.code_url_key1)) {
                getDeviceType(result.replace(Constants.code_url_key1,""));
            }else{
                mQRCodeView.startSpotAndShowRect();
                Constants.displayToast("扫描错误", context);
            }
        }
    }

    /**
     * 根据设备码查询设备类型
     */
    private void getDeviceType(String code){
        GetSportScanningCataRequest request = new GetSportScanningCataRequest();
        request.setDevice_id(code);
        // The stored user id is parsed as an int, with 0 used when it is null or empty; a
        // non-numeric id makes Integer.parseInt throw.
        request.setUser_id((userInfo.getUserId()!=null && !userInfo.getUserId().equals("")?Integer.parseInt(userInfo.getUserId()) : 0));

        // The lookup runs asynchronously; the scanner stays paused until one of the two callbacks
        // below decides the next step.
        vendingServiceApi.getSportScanningCata(context, request).enqueue(new Callback<GetSportScanningCataResponse>() {
            @Override
            public void onResponse(Call<GetSportScanningCataResponse> call, Response<GetSportScanningCataResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");
                if(response.isSuccessful()){
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetSportScanningCataResponse body = response.body();

                    // Decision tree: result 0 and cat_id > 0 are both required. device_status2 of
                    // 2 or 3 goes to CaptureDeviceActivity with Bluetooth details; any other
                    // status goes to PDeviceInfoActivity. For example, result 0, cat_id 5, status
                    // 3 and device_id 12 opens CaptureDeviceActivity with device_id 12.
                    if(body.getResult()==0) {
                        if(body.getCat_id()>0){
                            int device_status2 = body.getDevice_status2();
                            if(device_status2==2||device_status2==3) {
                                // Status 2 or 3 also needs a positive device id; 0 or less is
                                // treated as a failed scan.
                                if(body.getDevice_id()<=0){
                                    // This path resumes scanning before returning.
                                    mQRCodeView.startSpotAndShowRect();
                                    Constants.showMsg(context, "扫描出错", Toast.LENGTH_SHORT);
                                    return;
                                }
                                // Both the scanned text ("device_id_code") and the server's
                                // numeric id ("device_id") are passed on, together with the
                                // Bluetooth name and id.
                                Intent intent = new Intent(context, CaptureDeviceActivity.class);
                                intent.putExtra("cat_id", body.getCat_id());//类型id
                                intent.putExtra("device_id_code", code);//设备二维码
                                intent.putExtra("device_id", body.getDevice_id());//设备id
                                intent.putExtra("device_name", body.getDevice_name());
                                intent.putExtra("address", body.getAddress());
                                intent.putExtra("park_name", body.getPark_name());
                                intent.putExtra("ble_name", body.getBluetoothname());//蓝牙名称
                                intent.putExtra("ble_id", body.getBluetoothid());//蓝牙id
                                intent.putExtra("device_status2", device_status2);
                                intent.putExtra("pageType", pageType);
                                startActivity(intent);
                                // Finishing removes the scanner from the back stack, so pressing
                                // back on the device screen does not return here.
                                finish();
                            }else{
                                // For other statuses the category id travels under the key "id"
                                // with flag 1, and no Bluetooth data is sent.
                                Intent intent = new Intent(context, PDeviceInfoActivity.class);
                                intent.putExtra("id", body.getCat_id());
                                intent.putExtra("deviceName", body.getDevice_name());
                                intent.putExtra("device_id_code", code);//设备二维码
                                intent.putExtra("device_id", body.getDevice_id());
                                intent.putExtra("address", body.getAddress());
                                intent.putExtra("park_name", body.getPark_name());
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                                finish();
                            }

                        }else{
                            mQRCodeView.startSpotAndShowRect();
                            Constants.displayToast("扫描错误", context);
                        }
                    }else{
                        mQRCodeView.startSpotAndShowRect();
                        // For a non-zero result, the server's error message is logged and shown,
                        // and the result code is also handed to queryCode.
                        String message = body.getError().getMessage().toString();
                        LogUtils.e(TAG, "error", message);
                        Constants.showMsg(context, message, Toast.LENGTH_SHORT);
                        queryCode(body.getResult());
                    }
                }else {
                    // A non-2xx HTTP response resumes scanning and uses the same displayToast("",
                    // context, 1) call as a network failure.
                    mQRCodeView.startSpotAndShowRect();
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<GetSportScanningCataResponse> call, Throwable t) {
                // Network errors or exceptions end here: the call and the throwable are logged,
                // then scanning resumes.
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                Constants.displayToast("", context, 1);
                mQRCodeView.startSpotAndShowRect();
            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged; nothing retries.
        LogUtils.e(TAG, "打开相机出错" );
    }

    @Override
    public void onClick(View view) {
        // The two flashlight icons swap visibility so only the action that applies is offered; the
        // back area simply finishes the activity.
        switch (view.getId()) {
            case R.id.open_flashlight://打开闪光灯
                open_flashlight.setVisibility(View.GONE);
                close_flashlight.setVisibility(View.VISIBLE);
                mQRCodeView.openFlashlight();
                break;
            case R.id.close_flashlight://关闭闪光灯
                open_flashlight.setVisibility(View.VISIBLE);
                close_flashlight.setVisibility(View.GONE);
                mQRCodeView.closeFlashlight();
                break;
            case R.id.rela_back:
                finish();
                break;
        }
    }
}
