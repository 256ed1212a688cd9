/*
 * Shows a friends ranking for the user passed in by the launching intent. onCreate styles the
 * title bar, reads the serialized UserInfo, attaches an adapter over the shared dataLists and then
 * calls getData. getData fills the header row, clears dataLists and asks the server for the
 * logged-in user's friends. The Retrofit callback appends the friends into that same list and
 * posts message 1, and handleMessage then refreshes the ListView. The back row closes the screen.
 */
package com.garridex.park.user.friends;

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
import retrofit2.Response;

public class FriendsRankingActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private Context context;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Built in onCreate over dataLists, so it displays whatever getData puts into that list.
     */
    private UserFriendsRankingAdapter listAdapter;
    @BindView(R.id.friend_image)
    ImageView friend_image;
    @BindView(R.id.friend_text)
    TextView friend_text;
    @BindView(R.id.friend_text3)
    TextView friend_text3;
    @BindView(R.id.friend_text2)
    TextView friend_text2;
    /**
     * This exact list object is handed to the adapter, so getData's clear and addAll change what
     * the adapter shows; assigning a new list to the field would leave the adapter holding the old
     * one.
     */
    private List dataLists = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends_ranking);
        ButterKnife.bind(this);
        context = this;
        tvTitle.setText(getResources().getString(R.string.user_friends_title));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        imageBack.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);
        tvImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_friend_add));
        rlTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // The launching intent must carry a Bundle extra named "bundle" holding a serializable
        // "userInfo"; getData reads the nickname from it.
        userInfo = (UserInfo) getIntent().getBundleExtra("bundle").getSerializable("userInfo");
        listAdapter = new UserFriendsRankingAdapter(this, dataLists);
        listView.setAdapter(listAdapter);
        // Item taps are accepted but do nothing.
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
     * Packs a code and payload into a Message so handleMessage does the UI work on the looper the
     * handler was created on, which is the one the activity is constructed on.
     */
    private void sendMessage(int code, Object msg) {
        Message message = new Message();
        message.what = code;
        message.obj = msg;
        handler.sendMessage(message);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Code 1 is the only handled message; it redraws the list after the callback
                    // has added friends to dataLists.
                    listAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    private void getData() {
        // A null nickname shows as empty text; the step text "0步" and rank "NO.3" are fixed
        // strings, not taken from any response.
        friend_text.setText(userInfo.getNickname()!=null?userInfo.getNickname():"");
        friend_text2.setText("0步");
        friend_text3.setText("NO.3");
        // Clearing before the request keeps a repeated getData call from appending a second copy
        // of the friends.
        dataLists.clear();
        GetFriendsRequest request = new GetFriendsRequest();
        // The id comes from the stored login info, not from the intent's UserInfo, and must parse
        // as an int or parseInt throws NumberFormatException.
        request.setUser_id(Integer.parseInt( vendingServiceApi.getLoginInfo(this).getUserId()));
        vendingServiceApi.getFriends(context, request).enqueue(new retrofit2.Callback<GetFriendsResponse>() {
            @Override
            public void onResponse(Call<GetFriendsResponse> call, Response<GetFriendsResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->：" + "查询成功");
                if (response.isSuccessful()) { // isSuccessful()接口调用成功
                    LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                    GetFriendsResponse response1 = response.body();
                    if (response1.getResult() == 0) {//请求成功
                        // A null or empty friend list adds nothing and sends no refresh message.
                        if (response1.getFriend() != null && response1.getFriend().size() > 0) {
                            dataLists.addAll(response1.getFriend());
                            sendMessage(1, 0);
                        }
                    }else {
                        // On a nonzero result the error is logged and the code is handed to
                        // queryCode; a non-successful HTTP status takes neither branch and does
                        // nothing.
                        String error = response1.getError().toString();
                        LogUtils.e(TAG, error);
                        queryCode(response1.getResult());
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
