/*
 * Shows the signed-in user's walkrun footpaths in a list and opens a scan screen from the header
 * icon. onCreate binds the views, wires MyListAdapter to the shared dataLists list, loads the
 * login info and calls getData. The network callback in getData refills dataLists and posts
 * message 1, and the handler answers it with notifyDataSetChanged so the list redraws. Because the
 * adapter reads the very list the callback fills, every change to dataLists must be followed by
 * that notify. On Android 6.0 and later the header icon first asks for camera permission, then
 * launches CaptureActivity for a result.
 */
package com.garridex.park.activity.main.walkrun;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.api.model.FootpathInfo;
import com.garridex.park.api.model.GetUserWalkrunRequest;
import com.garridex.park.api.model.GetUserWalkrunResponse;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalkrunActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set in onCreate; until then the handler ignores every message.
     */
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.sum_step)
    TextView sum_step;
    private MyListAdapter listAdapter;
    /**
     * The same list object is handed to the adapter, so whatever is put in here is exactly what
     * the rows show.
     */
    private List<FootpathInfo> dataLists = new ArrayList<>();
    /**
     * Built while the activity is constructed, so it runs messages on that thread's looper.
     * Message 1 is the only one acted on and means dataLists has just been refilled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                switch (msg.what) {
                    case 1:// 加载信息
                        listAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_walkrun);
        // Must follow setContentView so the bound ids resolve in the inflated layout; ButterKnife
        // fills the fields through WalkrunActivity_ViewBinding.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.walkrun_title));
        // The header shows the icon in place of the text button; clicks on the icon are handled in
        // onClick.
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);
        context = this;
        // context is assigned just above because the adapter's inflater is taken from it.
        listAdapter = new MyListAdapter(context, dataLists);
        list_view.setAdapter(listAdapter);
        // userInfo and vendingServiceApi are inherited; userInfo has to be loaded here before
        // getData reads its user id.
        userInfo = vendingServiceApi.getLoginInfo(context);
        getData();
    }

    @OnClick({R.id.rela_back, R.id.tv_img, R.id.start_sport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;

            case R.id.tv_img:
                // The permission request is asynchronous, so CaptureActivity is started with
                // request code 1 without waiting for the user's answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //先判断是否有权限。
                    showContactsSao();
                }
                startActivityForResult(new Intent(context, CaptureActivity.class), 1);
                break;
        }
    }

    // 向界面线程的 handler 发送消息
    private void sendMessage(int state, Object data) {
        // state becomes msg.what, so sendMessage(1, 0) triggers the list refresh; data travels in
        // obj, but the handler never reads it.
        Message msg = new Message();
        msg.what = state;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Fetches footpaths for the logged-in user. A null or empty user id returns before any request
     * is made. Otherwise the id string is parsed to an int, so a non-numeric id throws
     * NumberFormatException.
     */
    private void getData() {
        GetUserWalkrunRequest request = new GetUserWalkrunRequest();
        if (userInfo.getUserId() == null || userInfo.getUserId().equals(""))
            return;
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetUserWalkrunResponse> call = vendingServiceApi.getUserWalkrun(context, request);
        // enqueue sends the request in the background and reports back through this callback; the
        // adapter is only told to redraw through the handler.
        call.enqueue(new Callback<GetUserWalkrunResponse>() {

            @Override
            public void onResponse(Call<GetUserWalkrunResponse> call, Response<GetUserWalkrunResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                // A non-2xx reply is only logged above, and nothing is updated.
                if (response.isSuccessful()) {
                    GetUserWalkrunResponse responses = response.body();
                    // Result 0 is the success case, and the list is replaced rather than appended.
                    // For example, a reply with 3 footpaths leaves exactly 3 rows even if 5 were
                    // shown before, and an empty reply clears the list.
                    if (responses.getResult() == 0) {
                        dataLists.clear();
                        if (responses.getFootpath().size() > 0)
                            dataLists.addAll(responses.getFootpath());
                        sendMessage(1, 0);
                    } else {
                        String erroring = responses.getError().toString();
                        LogUtils.e(TAG, "error", erroring);
                        // Any non-zero result is logged and passed to queryCode from the base
                        // class.
                        queryCode(responses.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserWalkrunResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Only when CAMERA is not yet granted does it show a toast and request the permission with
     * code 1; if it is already granted, it does nothing.
     */
    public void showContactsSao() {//android 6.0
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Constants.displayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int rc, String[] perms, int[] results) {
        super.onRequestPermissionsResult(rc, perms, results);
        switch (rc) {
            case 1:
                if (results.length == 0) {
                } else {
                    int grantResult = results[0];
                }
        }
    }


    /**
     * Keeps the list reference it is given rather than a copy, so it always reflects dataLists
     * directly.
     */
    class MyListAdapter extends BaseAdapter {
        public List<FootpathInfo> listItem = new ArrayList<>();
        private LayoutInflater mInflater;
        private DisplayImageOptions options;

        public MyListAdapter(Context context, List<FootpathInfo> output) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = output;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            if (listItem == null)
                return 0;
            else
                return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 总体流程：先定义一个ViewHolder对象，然后进行非空判断，
            // 调用LayoutInflate对象的inflate方法的到View of xml，
            // 再调用findViewById找到控件，设置Tag，最后set控件属性
            ViewHolder holder = null;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered; on reuse, the
                // holder stored as the tag is read back instead.
                convertView = mInflater.inflate(R.layout.walkrun_listitem, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemLayout3 = (LinearLayout) convertView.findViewById(R.id.item_layout3);
                holder.itemImage3 = (ImageView) convertView.findViewById(R.id.item_image3);
                holder.itemText3 = (TextView) convertView.findViewById(R.id.item_text3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FootpathInfo info = listItem.get(position);
            // Only the name is written for each row; the other holder views are looked up but not
            // filled here.
            holder.itemText.setText(info.getName());
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public TextView itemText2;
            public LinearLayout itemLayout3;
            public ImageView itemImage3;
            public TextView itemText3;
        }
    }

}
