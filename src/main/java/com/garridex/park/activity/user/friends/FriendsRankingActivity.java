/*
 * Shows the signed-in user's friend ranking. onCreate styles the title bar, reads the UserInfo
 * passed in the launching intent, attaches a list adapter to dataLists and then calls getData.
 * getData fills the header row and asks the server for the friend list through the inherited
 * vendingServiceApi. The Retrofit callback appends the returned friends to dataLists and posts
 * message 1 to the handler, which tells the adapter to redraw. The adapter and the callback share
 * the same dataLists object, so new rows appear only after that notify step.
 */
package com.garridex.park.activity.user.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.adapter.UserFriendsRankingAdapter;
import com.garridex.park.api.model.GetFriendsRequest;
import com.garridex.park.api.model.GetFriendsResponse;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 好友排行
 */
public class FriendsRankingActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    private Context context;
    @BindView(R.id.rl_title)    //标题栏父布局
    RelativeLayout rlTitle;
    @BindView(R.id.image_back)  //返回键imageview
    ImageView imageBack;
    @BindView(R.id.tv_title)    //标题栏textview
    TextView tvTitle;
    @BindView(R.id.rela_back)   //返回键父布局
    RelativeLayout relaBack;
    @BindView(R.id.tv_btn)      //右边 按钮显示
    TextView tvBtn;
    @BindView(R.id.tv_img)      //右边 图片显示
    ImageView tvImg;
    @BindView(R.id.list_view)      //好友列表
    ListView listView;

    /**
     * Created in onCreate over dataLists; it must exist before getData's callback posts message 1,
     * since the handler calls notifyDataSetChanged on it.
     */
    private UserFriendsRankingAdapter listAdapter;

    @BindView(R.id.friend_image)
    ImageView friend_image;
    @BindView(R.id.friend_text)
    TextView friend_text;
    @BindView(R.id.friend_text2)
    TextView friend_text2;
    @BindView(R.id.friend_text3)
    TextView friend_text3;




    /**
     * Handed to the adapter by reference; getData clears and refills this same object rather than
     * replacing it, so the adapter always sees the current rows.
     */
    private List dataLists = new ArrayList();  //好友列表

    /**
     * 输出数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // context is assigned only in onCreate, so any message handled before that is dropped.
            if (context == null) {
                return;
            }
            // Only code 1 is acted on, and it is sent only after a non-empty friend list has been
            // added; other codes fall through.
            switch (msg.what) {
                case 1:
                    listAdapter.notifyDataSetChanged();
                    break;


            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends_ranking);
        ButterKnife.bind(this);
        context = FriendsRankingActivity.this;
        tvTitle.setText(getResources().getString(R.string.user_friends_title));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        imageBack.setImageDrawable(this.getDrawable(R.drawable.ic_left_blue));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);
        tvImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_friend_add));
        rlTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Precondition: the launching intent must carry a Bundle under "bundle" holding a
        // serializable UserInfo under "userInfo"; without the Bundle, getSerializable is called on
        // null and onCreate throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userInfo = (UserInfo) bundle.getSerializable("userInfo");
        //获取数据
        listAdapter = new UserFriendsRankingAdapter(this, dataLists);
        // The adapter is attached before getData runs, so the callback's notify reaches a list
        // view already showing it.
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        getData();


    }

    @OnClick({R.id.rela_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
        }
    }

    /**
     * Wraps action and obj in a new Message posted to the handler; the code here sends only action
     * 1 and ignores obj.
     */
    @SuppressWarnings("unchecked")
    private void sendMessage(int action, Object obj) {
        Message msg = new Message();
        msg.what = action;
        msg.obj = obj;
        handler.sendMessage(msg);
    }





    /**
     * 获取好友
     */
    private void getData() {
        // Header row: the nickname, or empty text when it is null; the step count and rank are
        // fixed strings and are not taken from the response.
        friend_text.setText(userInfo.getNickname()!=null?userInfo.getNickname():"");
        friend_text2.setText("0步");
        friend_text3.setText("NO.3");

        // Cleared before the request, so calling getData again does not duplicate rows.
        dataLists.clear();
        GetFriendsRequest getFriendsRequest = new GetFriendsRequest();
        // The login user id goes through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        getFriendsRequest.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));
        retrofit2.Call<GetFriendsResponse> call = vendingServiceApi.getFriends(context, getFriendsRequest);
        call.enqueue(new Callback<GetFriendsResponse>() {
            @Override
            public void onResponse(Call<GetFriendsResponse> call, Response<GetFriendsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->：查询成功");
                // A non-2xx reply is dropped without feedback; only a successful body is read.
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    GetFriendsResponse body = response.body();
                    int result = body.getResult();
                    // Result 0 means the list is valid; a null or empty friend list leaves
                    // dataLists empty and sends no refresh.
                    if (result == 0) {
                        if (body.getFriend() != null && body.getFriend().size() > 0) {
                            dataLists.addAll(body.getFriend());
                            sendMessage(1, 0);
                        }


                    } else {
                        // Any other result is logged and its code handed to the inherited
                        // queryCode; the list stays empty.
                        String error = body.getError().toString();
                        LogUtils.e(TAG, error);
                        queryCode(body.getResult());
                    }
                }

            }

            @Override
            public void onFailure(Call<GetFriendsResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });

    }



}
