/*
 * Runs a screen that either searches for users to befriend or lists pending friend requests,
 * chosen by the int extra "status" (1 for search, 2 for the request list) read in onCreate. Both
 * modes share dataLists, which UserFriendsAdapter shows in listView. getData fills dataLists from
 * one of two Retrofit calls. Its callbacks set no_data_view and post what=1 to handler, which
 * calls notifyDataSetChanged. Tapping a row runs postFriendApply, which sends a request typed by
 * mode and on success calls getData again. In search mode getData runs when Enter is pressed in
 * friend_edit; in list mode it runs once from onCreate.
 */
package com.garridex.park.user.friends;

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
import retrofit2.Response;

public class AddFriendsActivity extends BaseActivity {

    // 布局文件内容
    @BindView(R.id.friend_edit)
    EditText friend_edit;
    @BindView(R.id.friend_clear)
    ImageView friend_clear;
    @BindView(R.id.friend_search)
    ImageView friend_search;
    @BindView(R.id.friend_text)
    TextView friend_text;
    @BindView(R.id.add_friend_layout)
    LinearLayout add_friend_layout;

    @BindView(R.id.block_rela)
    RelativeLayout block_rela;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.no_data_view)
    TextView no_data_view;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;



    /**
     * Log tag built from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Set in onCreate; handler checks it for null before touching the adapter.
     */
    private Context context;
    private UserFriendsAdapter listAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place (clear, add, addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List dataLists = new ArrayList<>();
    /**
     * Default of 1 is kept when the starting intent carries no "status" extra.
     */
    private int status = 1;
    /**
     * Assigned on the first Enter key-down and reused after that.
     */
    private InputMethodManager imm;// 隐藏键盘用的


    /**
     * onCreate：初始化UI、和要用到的一些特殊参数。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, and
        // ButterKnife.bind must come after it, because the @BindView fields are looked up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        //是否有标题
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

        // 获取上一个类传递进来的参数值：status 1-新添加，2-新好友列表
        status = getIntent().getIntExtra("status", status);
        // The adapter is given status as well, so it can draw rows differently for the two modes.
        listAdapter = new UserFriendsAdapter(this, dataLists, status);
        listView.setAdapter(listAdapter);
        // userInfo is read once here, and only to fill user_id below, which the search filter uses
        // to drop the user's own account.
        userInfo = vendingServiceApi.getLoginInfo(context);


        // 点击触发  条目点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is sent only when isFastDoubleClick() returns true.
                if(isFastDoubleClick()) {
                    postFriendApply(position);
                }
            }
        });


        // List mode hides the search bar and loads at once. Any other status value gets the search
        // layout, but getData acts only for 1 or 2.
        if(status==2) {//新好友列表添加好友
            tvTitle.setText(getResources().getText(R.string.user_friends_text1));
            add_friend_layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            getData();
        }else{//新增好友
            tvTitle.setText(getResources().getText(R.string.user_friends_text2));
            add_friend_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }

        // 监听文本框内容变化
        friend_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown as soon as the box holds any text.
                if(friend_edit.getText().toString().length()>0){
                    friend_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击回车键，隐藏键盘
        friend_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // onKey fires for both key-down and key-up of Enter; acting only on ACTION_DOWN
                // makes one press run at most one search.
                if(keyCode == KeyEvent.KEYCODE_ENTER) {

                    if(event.getAction()==KeyEvent.ACTION_DOWN) {
                        imm= (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus() supplies the window token, so this relies on some view
                        // holding focus at that moment, which the edit box does while it receives
                        // the key.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        if(isFastDoubleClick()) {
                            getData();
                        }
                    }
                }

                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // own handling of Enter.
                return false;
            }
        });

        // user_id is set only for a non-empty id; parseInt throws NumberFormatException if the
        // stored id is not a decimal integer.
        if (userInfo != null && userInfo.getUserId() != null&&!userInfo.getUserId().equals("")) {
            user_id = Integer.parseInt(userInfo.getUserId());
        }
    }



    /**
     * 点击事件监听器（返回按钮）
     */
    @OnClick({R.id.friend_clear,R.id.rela_back})
    public void onClick(View v) {
        // The annotation binds this handler to friend_clear and rela_back only; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.rela_back://返回
                finish();
                break;
            case R.id.friend_clear:// 清空文本框内容
                friend_edit.setText("");
                break;
        }
    }


    // Handler处理--用于更新UI操作
    private Handler handler = new Handler() {
        // The Handler is built during field initialisation on the main thread, so its messages run
        // there. what=1 refreshes the list from dataLists, and any other what value is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                // msg.what:调用方法,msg.obj：方法的参数
                switch (msg.what) {
                    case 1:
                        listAdapter.notifyDataSetChanged();
                        break;

                }
            }
        }
    };

    /**
     * 发送含有obj参数的msg消息
     *
     * @param what 用于模式判断
     * @param obj  用于传递参数
     */
    private void sendMessage(int what, Object obj) {
        // obj is stored on the message, but handleMessage reads only what.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    /**
     * 根据访问类型查询信息
     */
    private void getData() {
        // Search mode: with an empty key it returns before clearing, so the previous results stay
        // on screen.
        if(status==1){
            String key = friend_edit.getText().toString();
            if (key.length() <= 0) {
                return;
            }
            // The old results are cleared and the list redrawn before the request is sent, so they
            // are gone while the search is in flight.
            dataLists.clear();
            listAdapter.notifyDataSetChanged();
            GetFriendsFindRequest model = new GetFriendsFindRequest();
            model.setKey(key);
            // Both callbacks run on the main thread under Retrofit's Android default, which is why
            // they can touch views and dataLists directly.
            vendingServiceApi.getFriendsFind(context, model).enqueue(new retrofit2.Callback<GetFriendsFindResponse>() {

                @Override
                public void onResponse(Call<GetFriendsFindResponse> call, Response<GetFriendsFindResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->：查询成功");
                    // 尝试判断是否响应成功
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                        GetFriendsFindResponse responses = response.body();
                        // A result of 0 means success. Any other code has its error logged and
                        // goes to queryCode, and the list stays empty.
                        if (responses.getResult() == 0) {
                            // This local shadows the userInfo field and stays 0 unless the user's
                            // own id shows up. Example: user_id 7 and results with ids [3, 7] add
                            // only 3 and hide no_data_view; results [7] leave dataLists empty with
                            // userInfo 7, so the "already exists" text is shown instead of "does
                            // not exist".
                            Integer  userInfo = 0;
                            if(responses.getFriend()!=null&&responses.getFriend().size()>0) {

                                for (FriendInfo friendInfo:responses.getFriend()){
                                    //自己不能添加自己为好友
                                    if(friendInfo.getId()!=user_id){
                                        dataLists.add(friendInfo);
                                    }else{
                                        userInfo = friendInfo.getId();
                                    }
                                }
                            }
                            // friend_text is the header above the results, so it is shown only
                            // when at least one other user was found.
                            if(dataLists.size()>0) {
                                no_data_view.setVisibility(View.GONE);
                                friend_text.setVisibility(View.VISIBLE);
                            }else{
                                friend_text.setVisibility(View.GONE);
                                // 未查到用户
                                if(userInfo == 0) {
                                    no_data_view.setText("该用户不存在");
                                }else {//却存在、但为本人账号
                                    no_data_view.setText("用户已存在");
                                }
                                no_data_view.setVisibility(View.VISIBLE);
                            }
                            // 第一个参数为msg的what,用于handler判断方法调用。第二个参数为用于传递的参数(String、Array、Boolean等类型)。
                            sendMessage(1, 0);
                        } else {
                            //返回的code不为0则请求失败
                            String error = responses.getError().toString();
                            LogUtils.e(TAG, error);
                            queryCode(responses.getResult());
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

        }else if(status==2){//新好友列表

            // List mode clears dataLists without a redraw; the what=1 message after the response
            // does the redraw.
            dataLists.clear();
            Request model = new Request();
            // The user id is parsed again from the stored login info rather than taken from
            // user_id, so here parseInt throws if that id is empty.
            model.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));

            vendingServiceApi.getFriendsApplyList(context, model).enqueue(new retrofit2.Callback<GetFriendsFindResponse>() {

                @Override
                public void onResponse(Call<GetFriendsFindResponse> call, Response<GetFriendsFindResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->：查询成功");
                    // 尝试判断是否响应成功
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                        GetFriendsFindResponse responses = response.body();
                        if (responses.getResult() == 0) {

                            if(responses.getFriend()!=null&&responses.getFriend().size()>0) {
                                // Requests are added as returned; unlike search mode, no
                                // own-account filter is applied.
                                dataLists.addAll(responses.getFriend());
                                no_data_view.setVisibility(View.GONE);
                            }else{
                                no_data_view.setText("暂无好友申请");
                                no_data_view.setVisibility(View.VISIBLE);
                            }
                            // 第一个参数为msg的what,用于handler判断方法调用。第二个参数为用于传递的参数(String、Array、Boolean等类型)。
                            sendMessage(1, 0);
                        } else {
                            //返回的code不为0则请求失败
                            String error = responses.getError().toString();
                            LogUtils.e(TAG, error);
                            queryCode(responses.getResult());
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
     * 发送好友申请
     */
    private void postFriendApply(int position) {
        // position indexes dataLists directly, which matches the rows on screen because the
        // adapter shows that same list.
        FriendInfo model = (FriendInfo) dataLists.get(position);
        SendFriendRequest sendFriendRequest = new SendFriendRequest();
        sendFriendRequest.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));
        // type is 1 when sending a request from search results and 3 when acting on an entry in
        // the request list.
        int type = 1;
        if(status!=1){
            type =3;
        }
        sendFriendRequest.setType(type);
        sendFriendRequest.setFriend_id(model.getId());

        vendingServiceApi.sendFriend(context, sendFriendRequest).enqueue(new retrofit2.Callback<com.garridex.park.api.model.Response>() {

            @Override
            public void onResponse(Call<com.garridex.park.api.model.Response> call, Response<com.garridex.park.api.model.Response> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->：查询成功");
                // 尝试判断是否响应成功
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    com.garridex.park.api.model.Response responses = response.body();
                    // On success it toasts and calls getData: search mode reruns the search with
                    // the current text, and list mode reloads the requests.
                    if (responses.getResult() == 0) {
                        Constants.displayToast("添加成功", context);
                        getData();
                    } else {
                        //返回的code不为0则请求失败
                        String error = responses.getError().toString();
                        LogUtils.e(TAG, error);
                        // The failure toast comes before queryCode, so the user sees it whatever
                        // queryCode does with the code.
                        Constants.displayToast("添加失败，请重试", context);
                        queryCode(responses.getResult());
                    }
                } else {
                    //服务器连接失败
                    Constants.displayToast("服务器连接失败", context);
                }
            }

            // A transport failure, such as no connection, lands here and gets the same
            // server-failure toast as a non-successful HTTP status.
            @Override
            public void onFailure(Call<com.garridex.park.api.model.Response> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                Constants.displayToast("服务器连接失败", context);
            }
        });
    }


}
