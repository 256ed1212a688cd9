/*
 * Shows the logged-in user's friend list and opens the add-friend and friend-detail screens from
 * it. onCreate binds the views, styles the title bar, puts a UserFriendsAdapter over the shared
 * dataLists and calls getData. getData clears the list, asks the service for the current user's
 * friends and fills the list in the Retrofit callback. Redraws go through a Handler message whose
 * what is 1. Every return from a screen started for a result runs getData again, so the list is
 * reloaded after adding or viewing a friend.
 */
package com.garridex.park.user.friends;

import android.content.Context;
import android.content.Intent;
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
import com.garridex.park.adapter.UserFriendsAdapter;
import com.garridex.park.api.model.FriendInfo;
import com.garridex.park.api.model.GetFriendsRequest;
import com.garridex.park.api.model.GetFriendsResponse;
import com.garridex.park.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.block_rela)
    RelativeLayout block_rela;
    @BindView(R.id.friend_text)
    TextView friend_text;
    private Context context;
    /**
     * The adapter is given this same list object, so it sees whatever getData adds or clears; the
     * list is mutated in place and never replaced.
     */
    private List dataLists = new ArrayList();
    private UserFriendsAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features must be
        // set before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends);
        // Fields marked with BindView stay null until this call, so the title styling below must
        // come after it.
        ButterKnife.bind(this);
        context = this;
        tvTitle.setText(getResources().getString(R.string.user_friends_title));
        tvTitle.setTextColor(ContextCompat.getColor(context,R.color.black));
        imageBack.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);
        tvImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_friend_add));
        rlTitle.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        listAdapter = new UserFriendsAdapter(this, dataLists);
        listView.setAdapter(listAdapter);
        // position indexes dataLists directly, which matches the adapter because both share one
        // list. The tapped FriendInfo is sent inside a nested Bundle under "friendInfo", with
        // intentType 3 and request code 2.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendInfo items = (FriendInfo) dataLists.get(position);
                Intent intent = new Intent(context, FriendsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("friendInfo", items);
                intent.putExtra("bundle", bundle);
                intent.putExtra("intentType", 3);
                startActivityForResult(intent, 2);
            }
        });
        getData();

    }

    /**
     * The search block and the add icon both open AddFriendsActivity and differ only in the status
     * extra: 2 for the block and 1 for the icon. Both use request code 1, and onActivityResult
     * reloads either way.
     */
    @OnClick({R.id.rela_back, R.id.tv_img, R.id.block_rela})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.block_rela:
                intent = new Intent(context, AddFriendsActivity.class);
                intent.putExtra("status", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_img:
                intent = new Intent(context, AddFriendsActivity.class);
                intent.putExtra("status", 1);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Handles only what 1, which redraws the list; if context is still null, the message is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
     * Wraps a what code and a payload in a Message for the handler; getData posts what 1 with
     * payload 0, and handleMessage does not read the payload.
     */
    private void sendMessage(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    private void getData() {
        // Clearing before the request keeps a reload from appending duplicates. The cleared list
        // is redrawn at once, and again when a successful response arrives.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        GetFriendsRequest getFriendsRequest = new GetFriendsRequest();
        // The stored user id is a string parsed to int, so a non-numeric id throws
        // NumberFormatException here before the request is sent.
        getFriendsRequest.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));
        vendingServiceApi.getFriends(context, getFriendsRequest).enqueue(new Callback<GetFriendsResponse>() {
            /**
             * Invoked for a received HTTP response.
             *
             * <p>Note: An HTTP response may still indicate an application-level failure such as a 404 or 500. Call {@link Response#isSuccessful()} to determine if the response indicates success.
             *
             * @param call
             * @param response
             */
            @Override
            public void onResponse(Call<GetFriendsResponse> call, Response<GetFriendsResponse> response) {
                LogUtils.syso(TAG,call.request().url());
                LogUtils.d(TAG, "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "response.isSuccessful() :- "+response.isSuccessful());
                    GetFriendsResponse body = response.body();
                    // A result of 0 is success. Any friends are appended, and the list is redrawn
                    // even when empty so the cleared state shows. Any other result is logged and
                    // its code is passed to queryCode.
                    if (body.getResult() == 0) {
                        if (body.getFriend() != null && body.getFriend().size() > 0) {
                            dataLists.addAll(body.getFriend());
                        }
                        sendMessage(1,0);
                        // The count badge is set and made visible only when getNum is positive,
                        // for example 3 shows "3".
                        if(body.getNum()>0){
                            friend_text.setText(""+body.getNum());
                            friend_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String error = body.getError().toString();
                        LogUtils.e(TAG, error);
                        queryCode(body.getResult());
                    }
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             * <p>
             * 请求失败的回调
             *
             * @param call
             * @param t
             */
            @Override
            public void onFailure(Call<GetFriendsResponse> call, Throwable t) {
                // A failure only logs the call, its URL and the throwable, so the list stays as it
                // was cleared at the start of getData.
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG,call.request().url());
                LogUtils.syso(TAG,t);
                LogUtils.d("--->", "查询失败");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getData();
    }

}
