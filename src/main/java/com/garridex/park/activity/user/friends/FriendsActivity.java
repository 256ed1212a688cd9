/*
 * Shows the signed-in user's friend list with a count badge, and opens screens to add friends or
 * view one friend. onCreate binds views, styles the title bar, attaches an adapter over the shared
 * dataLists and calls getData. getData clears the list, requests friends for the logged-in user id
 * and, on success, appends them and posts message 1 so the handler refreshes the adapter. Item
 * taps open FriendsInfoActivity with the chosen FriendInfo, and the add icon and block row open
 * AddFriendsActivity with status 1 or 2. Any return through onActivityResult reloads the list,
 * whatever the codes.
 */
package com.garridex.park.activity.user.friends;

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
    @BindView(R.id.rl_title) RelativeLayout rlTitle;
    @BindView(R.id.image_back) ImageView imageBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rela_back) RelativeLayout relaBack;
    @BindView(R.id.tv_btn) TextView tvBtn;
    @BindView(R.id.tv_img) ImageView tvImg;

    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.block_rela) RelativeLayout block_rela;
    /**
     * Badge showing the num value from the friends response; it is hidden when that value is zero
     * or less.
     */
    @BindView(R.id.friend_text) TextView friend_text;

    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * The list the adapter is built over; getData empties and refills this same object. Entries
     * are FriendInfo, as the item click casts them.
     */
    private List dataLists = new ArrayList();
    private UserFriendsAdapter listAdapter;

    /**
     * Bound to the looper of the thread that constructs the activity. Only what == 1 triggers a
     * refresh, and obj is never read.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(context!=null && msg.what == 1){
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the platform throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends);
        // Binding must follow setContentView because it looks views up in the inflated layout;
        // every view call below depends on it.
        ButterKnife.bind(this);
        context = this;

        tvTitle.setText(getResources().getString(R.string.user_friends_title));
        tvTitle.setTextColor(ContextCompat.getColor(context,R.color.black));

        imageBack.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        // The right side of the title bar shows the add icon in place of the text button.
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);
        tvImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_friend_add));
        rlTitle.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

        listAdapter = new UserFriendsAdapter(this,dataLists);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataLists directly, so it relies on the adapter rows matching
                // that list one to one.
                FriendInfo friendInfo = (FriendInfo) dataLists.get(i);
                Intent intent = new Intent(context,FriendsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("friendInfo",friendInfo);
                intent.putExtra("bundle",bundle);
                intent.putExtra("intentType",3);
                // Request code 2 is not checked on return; onActivityResult reloads for any code.
                startActivityForResult(intent,2);
            }
        });

        this.getData();
    }

    /**
     * One handler serves three views; the switch picks the action by view id.
     */
    @OnClick({R.id.rela_back, R.id.tv_img,R.id.block_rela})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                // 返回
                finish();
                break;
            case R.id.tv_img:
                // The two add entries differ only in the status extra: 1 from the add icon, 2 from
                // the block row. Both use request code 1.
                Intent intent = new Intent(context, AddFriendsActivity.class);
                intent.putExtra("status",1);
                startActivityForResult(intent,1);
                break;
            case R.id.block_rela:
                Intent intent1 = new Intent(context, AddFriendsActivity.class);
                intent1.putExtra("status",2);
                startActivityForResult(intent1,1);
                break;
        }
    }

    /**
     * Posts the refresh through the handler instead of calling the adapter directly.
     */
    private void sendMessage(int type,Object obj){
        Message message = new Message();
        message.what = type;
        message.obj = obj;
        handler.sendMessage(message);
    }

    //获取数据
    private void getData(){
        // Clearing and notifying first empties the visible list while the request is pending. It
        // also keeps repeated calls from onActivityResult from stacking duplicate entries.
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        GetFriendsRequest request = new GetFriendsRequest();
        // parseInt throws NumberFormatException if the stored user id is not a plain integer.
        request.setUser_id(Integer.parseInt(vendingServiceApi.getLoginInfo(this).getUserId()));

        Call<GetFriendsResponse> call = vendingServiceApi.getFriends(context,request);
        // enqueue runs the request asynchronously, so dataLists is filled later by the callback,
        // not by the time getData returns.
        call.enqueue(new Callback<GetFriendsResponse>() {
            @Override
            public void onResponse(Call<GetFriendsResponse> call, Response<GetFriendsResponse> response) {
                LogUtils.syso(TAG,call.request().url());
                LogUtils.d(TAG,"--->：查询成功");
                // A non-2xx response takes no branch, so the list stays empty from the clear
                // above.
                if(response.isSuccessful()){
                    LogUtils.d(TAG, "response.isSuccessful() :- "+response.isSuccessful());
                    GetFriendsResponse getFriendsResponse = response.body();
                    // Result 0 is the success path; any other result is logged and passed to the
                    // inherited queryCode.
                    if(getFriendsResponse.getResult() == 0){
                        // A null or empty friend list adds nothing, but the refresh below still
                        // runs so the cleared list is redrawn.
                        if(getFriendsResponse.getFriend() != null && getFriendsResponse.getFriend().size()>0){
                            dataLists.addAll(getFriendsResponse.getFriend());
                        }
                        // The 0 goes into obj, which the handler ignores; only the type 1 matters.
                        sendMessage(1,0);

                        // A num of 0 or less hides friend_text, so accepted applications clear
                        // the badge.
                        if(getFriendsResponse.getNum()>0){
                            friend_text.setText(""+getFriendsResponse.getNum());
                            friend_text.setVisibility(View.VISIBLE);
                        }else{
                            friend_text.setVisibility(View.GONE);
                        }
                    }else{
                        String error = getFriendsResponse.getError().toString();
                        LogUtils.e(TAG,error);
                        queryCode(getFriendsResponse.getResult());
                    }
                }
            }
            @Override
            public void onFailure(Call<GetFriendsResponse> call, Throwable t) {
                LogUtils.syso(TAG,call);
                LogUtils.syso(TAG,call.request().url());
                LogUtils.syso(TAG,t);
                LogUtils.d("--->","查询失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every return from a child screen, whatever requestCode and resultCode are,
        // including a plain back press.
        getData();
    }
}
