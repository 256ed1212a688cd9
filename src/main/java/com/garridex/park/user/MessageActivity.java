/*
 * Lists the logged-in user's messages. onCreate binds the views, wraps the shared messagesInfos
 * list in a ListAdapter and starts getData. getData asks the server for messages asynchronously;
 * on a zero result code it appends them to that same list and tells the adapter to redraw. The
 * adapter holds a reference to messagesInfos rather than its own copy, so changing the activity's
 * list is what changes the rows shown. Each row shows a message's content and its creation time,
 * converted from one date pattern to another.
 */
package com.garridex.park.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.model.GetMessagesRequest;
import com.garridex.park.api.model.GetMessagesResponse;
import com.garridex.park.api.model.MessagesInfo;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    private Context context;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Shared with listAdapter by reference. Retrofit delivers the callback on the Android main
     * thread, so the list is filled on the same thread the adapter reads it from.
     */
    private List messagesInfos = new ArrayList<>();
    private ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        context = this;

        tv_title.setText(getResources().getString(R.string.user_text2));
        tv_btn.setVisibility(View.GONE);
        // The adapter is built around this exact list instance before getData runs, because
        // getData only ever adds to messagesInfos.
        listAdapter = new ListAdapter(this, messagesInfos);
        listview.setAdapter(listAdapter);
        getData();
    }

    @OnClick({R.id.rela_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
        }
    }

    /**
     * Loads messages for the current login. When there is no user id, nothing is requested and the
     * list stays empty after the clear.
     */
    private void getData() {
        // Clearing first stops a repeated call from appending a second copy of the same messages.
        messagesInfos.clear();
        GetMessagesRequest request = new GetMessagesRequest();
        UserInfo loginInfo = vendingServiceApi.getLoginInfo(this);
        if (loginInfo.getUserId() != null && !loginInfo.getUserId().equals("")) {
            // The stored id must be a decimal integer string: for example, "42" becomes 42, and
            // anything else makes parseInt throw NumberFormatException.
            request.setUser_id(Integer.parseInt(loginInfo.getUserId()));
            Call<GetMessagesResponse> call = vendingServiceApi.getMessages(context, request);
            // enqueue returns at once, and the list is filled later when the response arrives.
            call.enqueue(new Callback<GetMessagesResponse>() {
                @Override
                public void onResponse(Call<GetMessagesResponse> call, Response<GetMessagesResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->：查询成功");
                    // HTTP responses outside the success range fall through with no change to the
                    // list.
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                        GetMessagesResponse messagesResponse = response.body();
                        int loginRes = messagesResponse.getResult();
                        // A result of 0 means the notices can be shown. Any other value is logged
                        // with the server's error and passed to the inherited queryCode handler.
                        if (loginRes == 0) {
                            List<MessagesInfo> notices = messagesResponse.getNotice();
                            for (MessagesInfo messagesInfo: notices) {
                                messagesInfos.add(messagesInfo);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            String message = messagesResponse.getError().toString();
                            LogUtils.e(TAG, message);
                            queryCode(loginRes);
                        }
                    }

                }

                // Network or conversion failures are only logged, and the user is left with
                // whatever the list already held.
                @Override
                public void onFailure(Call<GetMessagesResponse> call, Throwable t) {
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.syso(TAG, t);
                    LogUtils.d(TAG, "--->", "查询失败");
                }
            });
        }
    }

    /**
     * Adapter over a raw List of MessagesInfo. Rows reuse recycled views through a ViewHolder
     * stored in each row's tag.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List listItem = new ArrayList<>();

        public ListAdapter(Context context, List<MessagesInfo> listItem) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        /**
         * A null list counts as empty instead of failing.
         */
        public int getCount() {
            if (this.listItem == null) {
                return 0;
            }
            return this.listItem.size();
        }

        public Object getItem(int position) {
            return this.listItem.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder holder;
            // The layout is inflated and the two TextViews are looked up only for a new row. A
            // recycled row already carries its holder in the tag, which avoids repeated
            // findViewById calls while scrolling.
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.listitem, null);
                holder = new ViewHolder();
                holder.itemText1 = (TextView) convertView
                        .findViewById(R.id.item_text1);
                holder.itemText2 = (TextView) convertView
                        .findViewById(R.id.item_text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessagesInfo messagesInfo = (MessagesInfo) this.listItem.get(position);
            holder.itemText1.setText(messagesInfo.getContent());
            try {
                // create_time is parsed with Constants.dateFormat and shown again with
                // Constants.dateFormat3, both patterns coming from Constants.
                Date date = Constants.dateFormat.parse(messagesInfo.getCreate_time());
                String format = Constants.dateFormat3.format(date);
                holder.itemText2.setText(format);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.itemText2.setText(messagesInfo.getCreate_time());
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText1;
            public TextView itemText2;
        }
    }

}
