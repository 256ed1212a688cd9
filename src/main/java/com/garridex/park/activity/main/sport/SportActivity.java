/*
 * Shows a two-pane catalogue screen: a ListView of categories and an InstruItemFragment that lists
 * the devices of the chosen category. onCreate binds views and calls getPermission, which either
 * loads data at once or asks for storage access and loads it from onRequestPermissionsResult once
 * the user answers. getData fetches install info, keeps type 1 entries as categories in catInfos,
 * and puts the device entries into the static ApplyUtils.pDeviceInfos, which the fragment later
 * filters by parent id. init then fills the list and attaches the fragment for the first category,
 * and each category tap scrolls the list and tells the fragment which category to show.
 */
package com.garridex.park.activity.main.sport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.activity.main.sport.adapter.InstructionAdapter;
import com.garridex.park.activity.main.sport.fragment.InstruItemFragment;
import com.garridex.park.activity.main.sport.model.Category;
import com.garridex.park.api.model.DataInfo2;
import com.garridex.park.api.model.GetInstallInfoRequest;
import com.garridex.park.api.model.GetInstallInfoResponse;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportActivity extends BaseActivity {
 

    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_img2)
    ImageView tvImg2;

    @BindView(R.id.lv_main)
    ListView lv_main;
    @BindView(R.id.flayout_main)
    FrameLayout flayout_main;

    /**
     * Set to this activity in onCreate and used as the Context for intents, the adapter, toasts
     * and the request.
     */
    private Context context;

    /**
     * Replaced with a fresh list on each getData call and filled only with type 1 entries from the
     * response.
     */
    private List<DataInfo2> catInfos = new ArrayList();//品类Info
    /**
     * Adapter rows built from catInfos in init; a tapped list position is used as an index into
     * this list.
     */
    private List<Category> itemList = new ArrayList();//列表集合
    private InstructionAdapter adapter = null;
    private int lastPosition = 0;
    /**
     * Measured on the first tap from lv_main's child count; zero means it has not been measured
     * yet.
     */
    private int visibleCount = 0;//可见的列表项数量
    /**
     * Half the visible count, e.g. 7 visible rows give 3; it stays 0 when every row fits on
     * screen.
     */
    private int centerOffset = 0;//屏幕中间位置偏移量

    private boolean isOut = true;
    private InstruItemFragment fragment = null;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Call<GetInstallInfoResponse> installInfoCall = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the call fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sport);
        // Runs after setContentView so the bound ids exist in the inflated layout; it assigns the
        // annotated fields and the click handler.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.sport_title));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);
        tvImg2.setVisibility(View.VISIBLE);
        context = this;

        // Loading dialog shown while the install-info request is in flight.
        mdialog = new MyProgressDialog(this, "", R.anim.animloading);

        // Data loading starts from here, either at once or after the storage permission answer
        // arrives.
        getPermission();
    }

    private void getData() {
        /**
         * 采用GetinstallInfo获取品类与设备数据
         */
        catInfos = new ArrayList<>();
        // The device list is static and shared with InstruItemFragment; it is emptied before the
        // request so old devices don't mix with the new response.
        if (ApplyUtils.pDeviceInfos == null) {
            ApplyUtils.pDeviceInfos = new ArrayList<>();
        } else {
            ApplyUtils.pDeviceInfos.clear();
        }

        mdialog.show();
        GetInstallInfoRequest request = new GetInstallInfoRequest();
        // The call is stored before it is enqueued so onDestroy can cancel it.
        installInfoCall = vendingServiceApi.getInstallInfo2(context, request);
        installInfoCall.enqueue(new Callback<GetInstallInfoResponse>() {
            @Override
            public void onResponse(Call<GetInstallInfoResponse> call, Response<GetInstallInfoResponse> response) {
                // A cancelled call means the activity is being destroyed, so no UI is touched.
                if (call.isCanceled()) {
                    return;
                }
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetInstallInfoResponse resp = response.body();
                    // Result 0 means success; any other code is passed to queryCode after the
                    // dialog closes.
                    if (resp.getResult() == 0) {//OK
                        // Devices from getData3 are only taken when getData2 has entries; with an
                        // empty getData2 both lists stay empty and init adds nothing.
                        if (resp.getData().getData2() != null && resp.getData().getData2().size() > 0) {
                            for (DataInfo2 info: resp.getData().getData2()) {
                                if (info.getType() == 1) {
                                    catInfos.add(info);
                                }
                            }
                            if (resp.getData().getData3() != null && resp.getData().getData3().size() > 0) {
                                ApplyUtils.pDeviceInfos.addAll(resp.getData().getData3());
                            }
                        }
                        mdialog.dismiss();
                        // init runs on every success result, even when there are no categories; in
                        // that case it leaves the list and fragment untouched.
                        init();
                    } else {
                        LogUtils.e("error", resp.getError().toString());
                        mdialog.dismiss();

                        queryCode(resp.getResult());
                    }
                } else {
                    // HTTP error: only the dialog is closed, and the request is not retried.
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetInstallInfoResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                // Network or parse failure: the details are logged, the dialog is closed and the
                // screen stays empty.
                mdialog.dismiss();
            }
        });
    }

    /**
     * One handler for the three bound views, chosen by view id.
     */
    @OnClick({R.id.rela_back, R.id.tv_img, R.id.tv_img2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_img:
                // On Android 6.0 and later a camera request is raised if the permission is
                // missing, but the scan screen starts straight away without waiting for the
                // answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContactsSao();
                }
                startActivityForResult(new Intent(context, CaptureActivity.class), 1);
                break;
            case R.id.tv_img2:
                startActivity(new Intent(context, InstruSearchActivity.class));
                break;
        }
    }

    /**
     * Builds one Category row per category (its name, and its id as a string) and shows the
     * fragment for the first category; nothing happens when catInfos is empty, so index 0 below
     * always exists.
     */
    private void init() {

        if (catInfos != null && catInfos.size() > 0) {
            for (int i = 0; i < catInfos.size(); i++) {//类别分类
                itemList.add(new Category(catInfos.get(i).getName(), "" + catInfos.get(i).getId()));
            }

            adapter = new InstructionAdapter(context, itemList, 0);
            lv_main.setAdapter(adapter);
            lv_main.setOnItemClickListener(new MyOnItemOnClick());

            fragment = new InstruItemFragment();
            Bundle bundle = new Bundle();
            // The fragment parses "id" as an integer string when it creates its view.
            bundle.putString("name", "c1");
            bundle.putString("id", "" + catInfos.get(0).getId());
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction go through even if the response arrives
            // after the activity state was saved; the fragment is then not kept on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flayout_main, fragment, "c0")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes both callbacks return early through their isCanceled checks.
        if (installInfoCall != null) {
            installInfoCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Handles category taps: scrolls the tapped row toward the middle of the list, marks it
     * selected and refreshes the fragment's device grid.
     */
    private class MyOnItemOnClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                final int position, long id) {
            // The first tap measures how many rows are on screen; if all rows fit, centerOffset
            // stays 0 and no offset is applied.
            if (visibleCount == 0) {
                visibleCount = lv_main.getChildCount();
                if (visibleCount == itemList.size()) {
                    isOut = false;
                } else {
                    centerOffset = visibleCount / 2;
                }
            }

            // 将点击项尽量滚动到列表中间
            if (position <= parent.getFirstVisiblePosition()
                    + centerOffset) {
                // Near the top, scroll back by centerOffset; e.g. with offset 3 and first visible
                // row 5, a tap on row 7 (7 <= 8) scrolls to row 4, leaving row 7 near mid-screen.
                lv_main.smoothScrollToPosition(position - centerOffset);
            } else {
                // Otherwise scroll ahead by centerOffset while that many rows remain past the last
                // visible one; e.g. last visible row 11, offset 3 and count 20 give 15 <= 20, so a
                // tap on row 10 scrolls to row 13. Near the end it scrolls to the last row
                // instead.
                if (parent.getLastVisiblePosition() + centerOffset + 1 <= parent.getCount()) {
                    lv_main.smoothScrollToPosition(position + centerOffset);
                } else {
                    lv_main.smoothScrollToPosition(parent.getCount() - 1);
                }
            }

            lastPosition = position;
            // The adapter records the selected row, and notifyDataSetChanged redraws the visible
            // rows with it.
            adapter.setSelected(position);
            adapter.notifyDataSetChanged();


            // Category ids are held as strings; an empty id skips the refresh, and any other id
            // makes the fragment filter the shared device list by that parent id.
            if (!itemList.get(position).getId().equals("")) {
                fragment.updateListData(Integer.parseInt(itemList.get(position).getId()));
            }
        }
    }

    /**
     * 申请相机权限
     */
    public void showContactsSao() {
        // A toast is shown before the system dialog; the answer comes back under request code 1,
        // which triggers nothing further.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请CAMERA权限
            Constants.displayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    /**
     * Storage access gates the first load: if it is already granted, getData runs now; otherwise
     * the request uses code 2 and loading continues in onRequestPermissionsResult.
     */
    private void getPermission() {
        //进行权限申请
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请WRITE_EXTERNAL_STORAGE权限
            Constants.showMsg("请开启读写手机存储权限", context);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            getData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera request and leads to no action; code 2 is the storage request.
        switch (requestCode) {
            case 1: {
                if (grantResults.length == 0) {
                    return;
                }
            }
            break;
            case 2: {
                // An empty result array comes back when the request is interrupted, so nothing is
                // loaded in that case.
                if (grantResults.length == 0) {
                    return;
                }
                // 无论是否授权都加载数据
                getData();
            }
            break;
        }
    }
}
