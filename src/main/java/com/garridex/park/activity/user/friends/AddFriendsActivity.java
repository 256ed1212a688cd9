/*
 * Screen that either searches for users by a typed key (status 1) or lists incoming friend
 * applications (status 2), chosen by the "status" intent extra. onCreate sets up the title bar and
 * list, and in status 2 loads the application list at once; in status 1 nothing loads until Enter
 * is pressed in the search box. getData() clears dataLists, fetches through vendingServiceApi,
 * fills dataLists in the network callback and posts message 1 to the handler, which tells
 * listAdapter to redraw. Tapping a row sends a friend request built from the row's FriendInfo, and
 * on success getData() runs again to reload the same view.
 */
package com.garridex.park.activity.user.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.garridex.park.adapter.UserFriendsAdapter;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.api.model.GetFriendsFindRequest;
import com.garridex.park.api.model.GetFriendsFindResponse;
import com.garridex.park.api.model.Request;
import com.garridex.park.api.model.SendFriendRequest;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能简述:  添加朋友
 */
public class AddFriendsActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind(this) in onCreate, so these views are null before that call.
     */
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.block_rela)
    RelativeLayout block_rela;
    @BindView(R.id.no_data_view)
    TextView no_data_view;

    @BindView(R.id.add_friend_layout)
    LinearLayout add_friend_layout;
    @BindView(R.id.friend_edit)
    EditText friend_edit;
    @BindView(R.id.friend_clear)
    ImageView friend_clear;
    @BindView(R.id.friend_search)
    ImageView friend_search;
    @BindView(R.id.friend_text)
    TextView friend_text;
    @BindView(R.id.list_view)
    ListView listView;

    private Context context;
    /**
     * Used as the log tag for every LogUtils call in this class.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Built in onCreate with dataLists and status; handleMessage calls notifyDataSetChanged on it
     * after dataLists changes.
     */
    private UserFriendsAdapter listAdapter;
    /**
     * Raw List holding FriendInfo entries; postFriendApply casts dataLists.get(i) back to
     * FriendInfo, so only FriendInfo objects may be added.
     */
    private List dataLists = new ArrayList();
    private int status = 1;//1 搜索添加   2 添加申请
    /**
     * Filled only when Enter is pressed in the search box, and used just there to hide the soft
     * keyboard.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
        context = this;
        tvTitle.setText(getResources().getString(R.string.user_friends_title));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        imageBack.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.GONE);
        rlTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Defaults to 1 if the intent has no "status" extra; it must be read before the adapter is
        // created because the adapter receives it.
        status = getIntent().getIntExtra("status", status);
        listAdapter = new UserFriendsAdapter(this, dataLists, status);
        listView.setAdapter(listAdapter);
        // userInfo is read here, and user_id is parsed from it at the end of onCreate, which the
        // search callback later uses to drop the user's own entry.
        userInfo = vendingServiceApi.getLoginInfo(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The friend request for row i is sent only when isFastDoubleClick() returns true.
                if (isFastDoubleClick()) {
                    postFriendApply(i);
                }
            }
        });
        // Status 2 hides the search box and loads applications at once; any other value keeps the
        // search box and leaves the list empty until a search.
        if (status == 2) {
            tvTitle.setText(getResources().getText(R.string.user_friends_text1));
            add_friend_layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            getData();
        } else {
            tvTitle.setText(getResources().getText(R.string.user_friends_text2));
            add_friend_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        // Only onTextChanged does anything here: it shows the clear button while the box has text
        // and hides it when empty.
        friend_edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (friend_edit.getText().toString().length() > 0) {
                    friend_clear.setVisibility(View.VISIBLE);
                } else {
                    friend_clear.setVisibility(View.GONE);
                }
            }
        });
        // Returns false in every case, so the key event still reaches the EditText after this
        // listener runs.
        friend_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击确定
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard is hidden on the Enter key-down before the search runs; the
                    // key-up event is ignored by the action check.
                    imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AddFriendsActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // getData() itself returns early in status 1 when the box is empty, so Enter
                    // on an empty box hides the keyboard and does nothing else.
                    if (isFastDoubleClick()) {
                        getData();
                    }
                }
                return false;
            }
        });
        // user_id is set only when the login info has a non-empty id; otherwise it keeps whatever
        // value it had before.
        if (userInfo != null && userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            user_id = Integer.parseInt(userInfo.getUserId());
        }
    }

    /**
     * Handles the back button, which closes the screen, and the clear button, whose setText("")
     * also fires onTextChanged and hides that button again.
     */
    @OnClick({R.id.rela_back, R.id.friend_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.friend_clear:
                friend_edit.setText("");
                break;
        }
    }

    /**
     * 发送数据处理
     *
     * @param type
     * @param o
     */
    private void sendMessage(int type, Object o) {
        // Wraps type and payload in a Message and queues it on handler; only type 1 is handled
        // there, and the payload is unused.
        Message message = new Message();
        message.what = type;
        message.obj = o;
        handler.sendMessage(message);
    }

    /**
     * Created while the activity is constructed, so it attaches to that thread's looper and runs
     * handleMessage there, where the adapter may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // context is assigned in onCreate, so messages arriving before that are dropped.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 获取列表数据
     */
    private void getData() {
        // In status 1 the key is the current search box text; an empty key returns without
        // clearing or loading anything.
        if (status == 1) {
            String key = friend_edit.getText().toString();
            if (key.length() <= 0) {
                return;
            }
            // The list is cleared when the request is sent, and the adapter is told at once.
            dataLists.clear();
            listAdapter.notifyDataSetChanged();
            // The server search takes only the key; the result list is filtered on the client
            // against user_id.
            GetFriendsFindRequest info = new GetFriendsFindRequest();
            info.setKey(key);
            vendingServiceApi.getFriendsFind(context, info).enqueue(new Callback<GetFriendsFindResponse>() {
                @Override
                public void onResponse(Call<GetFriendsFindResponse> call, Response<GetFriendsFindResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->：" + "查询成功");
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                        GetFriendsFindResponse getUpgradeCheckResponse = response.body();
                        // A result of 0 means success; any other code is logged and handed to
                        // queryCode.
                        if (getUpgradeCheckResponse.getResult() == 0) {
                            // Stays 0 unless the user's own id shows up in the results; for
                            // example, ids [7] with user_id 7 leave dataLists empty and set
                            // exist_id to 7, while ids [3, 7] add only 3.
                            int exist_id = 0;
                            if (getUpgradeCheckResponse.getFriend() != null && getUpgradeCheckResponse.getFriend().size() > 0) {
                                for (FriendInfo friendInfo : getUpgradeCheckResponse.getFriend()) {
                                    if (friendInfo.getId() != user_id) {
                                        dataLists.add(friendInfo);
                                    } else {
                                        exist_id = friendInfo.getId();
                                    }
                                }
                            }
                            // With rows, the empty view hides and friend_text shows; with none,
                            // the empty view shows a not-found message if exist_id is 0, or an
                            // already-exists message if only the user themself matched.
                            if (dataLists.size() > 0) {
                                no_data_view.setVisibility(View.GONE);
                                friend_text.setVisibility(View.VISIBLE);
                            } else {
                                friend_text.setVisibility(View.GONE);
                                if(exist_id == 0){
                                    no_data_view.setText("该用户不存在");
                                }else{
                                    no_data_view.setText("用户已存在");
                                }
                                no_data_view.setVisibility(View.VISIBLE);
                            }
                            // The adapter refresh goes through the handler instead of being called
                            // directly here.
                            sendMessage(1, 0);
                        } else {
                            String error = getUpgradeCheckResponse.getError().toString();
                            LogUtils.e(TAG, error);
                            queryCode(getUpgradeCheckResponse.getResult());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetFriendsFindResponse> call, Throwable t) {
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.syso(TAG, t);
                    LogUtils.d(TAG, "--->", "查询失败");
                }
            });
        } else if (status == 2) {
            // Status 2 clears the list the same way, then asks for the applications sent to the
            // logged-in user's id.
            dataLists.clear();
            listAdapter.notifyDataSetChanged();
            Request friendInfo = new Request();
            // The id is read from the login info again here, not from user_id, and parsed as an
            // int.
            friendInfo.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));
            vendingServiceApi.getFriendsApplyList(context, friendInfo).enqueue(new Callback<GetFriendsFindResponse>() {
                @Override
                public void onResponse(Call<GetFriendsFindResponse> call, Response<GetFriendsFindResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->：" + "查询成功");
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                        GetFriendsFindResponse getUpgradeCheckResponse = response.body();
                        if (getUpgradeCheckResponse.getResult() == 0) {
                            if (getUpgradeCheckResponse.getFriend() != null && getUpgradeCheckResponse.getFriend().size() > 0) {
                                // Applications are added without the self-filter used in search
                                // mode.
                                dataLists.addAll(getUpgradeCheckResponse.getFriend());
                                no_data_view.setVisibility(View.GONE);
                            } else {
                                no_data_view.setText("暂无好友申请");
                                no_data_view.setVisibility(View.VISIBLE);
                            }
                            // Posted in both the filled and empty cases, so the adapter is told
                            // that dataLists changed either way.
                            sendMessage(1, 0);
                        } else {
                            String error = getUpgradeCheckResponse.getError().toString();
                            LogUtils.e(TAG, error);
                            queryCode(getUpgradeCheckResponse.getResult());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetFriendsFindResponse> call, Throwable t) {
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.syso(TAG, t);
                    LogUtils.d(TAG, "--->", "查询失败");
                }
            });
        }
    }

    /**
     * 添加朋友
     */
    private void postFriendApply(int i) {
        // Position i from the row click is used as an index into dataLists, so it relies on the
        // rows being shown in dataLists order.
        FriendInfo friendInfo = (FriendInfo) dataLists.get(i);
        SendFriendRequest info = new SendFriendRequest();
        info.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));
        // Request type is 1 when searching (status 1) and 3 otherwise (status 2).
        info.setType(status == 1 ? 1 : 3);
        info.setFriend_id(friendInfo.getId());
        vendingServiceApi.sendFriend(context, info).enqueue(new Callback<com.garridex.park.api.model.Response>() {
            @Override
            public void onResponse(Call<com.garridex.park.api.model.Response> call, Response<com.garridex.park.api.model.Response> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->：" + "查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    com.garridex.park.api.model.Response getUpgradeCheckResponse = response.body();
                    // On success a toast is shown and getData() reloads the current mode; in
                    // search mode that reruns the same key, so it does nothing if the box has been
                    // emptied.
                    if (getUpgradeCheckResponse.getResult() == 0) {
                        Constants.displayToast("添加成功", context);
                        getData();
                    } else {
                        String error = getUpgradeCheckResponse.getError().toString();
                        LogUtils.e(TAG, error);
                        Constants.displayToast("添加失败，请重试", context);
                        queryCode(getUpgradeCheckResponse.getResult());
                    }
                } else {
                    // Shown when the HTTP response is not successful; onFailure below shows the
                    // same toast for transport errors.
                    Constants.displayToast("服务器连接失败", context);
                }
            }

            @Override
            public void onFailure(Call<com.garridex.park.api.model.Response> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                // Only this request's failure shows a toast; the two getData() failures are only
                // logged.
                Constants.displayToast("服务器连接失败", context);
            }
        });
    }
}
