/*
 * Shows the logged-in user's messages in a list and fetches them from the service asynchronously.
 * The adapter holds the same List object as messagesInfos, so the response callback appends to
 * that list and calls notifyDataSetChanged to redraw the rows. Each row shows a message's content
 * and its create_time, reformatted from one date pattern to another. When the user id is null or
 * empty, no request is made and the list stays empty.
 */
package com.garridex.park.activity.user;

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

    private String TAG = getClass().getSimpleName();
    private Context context;
    private ListAdapter listAdapter;
    /**
     * This list is shared with listAdapter by reference, and rows come only from it, so it must be
     * changed in place rather than replaced.
     */
    private List messagesInfos = new ArrayList<>();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        context = this;
        tv_title.setText(getResources().getString(R.string.user_text2));
        tv_btn.setVisibility(View.GONE);
        // The adapter is created before getData runs, so the list it wraps is already attached
        // when the asynchronous response adds to it.
        listAdapter = new ListAdapter(MessageActivity.this, messagesInfos);
        listview.setAdapter(listAdapter);
        getData();
    }

    @OnClick(R.id.rela_back)
    public void onClick(View view) {
        if (view.getId() == R.id.rela_back) {
            finish();
        }
    }

    /**
     * Fetches messages for the stored login and fills messagesInfos; clearing first keeps a
     * repeated call from appending the same messages twice.
     */
    private void getData() {
        messagesInfos.clear();
        GetMessagesRequest request = new GetMessagesRequest();
        UserInfo userInfo = vendingServiceApi.getLoginInfo(MessageActivity.this);
        // Messages are only requested for a logged-in user
        if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            // The user id is stored as a string but sent as an integer, so "42" becomes 42.
            request.setUser_id(Integer.parseInt(userInfo.getUserId()));
            Call<GetMessagesResponse> call = vendingServiceApi.getMessages(context, request);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so the adapter can be notified directly here.
            call.enqueue(new Callback<GetMessagesResponse>() {
                @Override
                public void onResponse(Call<GetMessagesResponse> call, Response<GetMessagesResponse> response) {
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.d(TAG, "--->：查询成功");
                    // Responses that are not successful leave the list untouched. For a successful
                    // one, the body's result field decides: 0 means success, and any other value
                    // takes the error path.
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "response.isSuccessful() :- " + response.isSuccessful());
                        GetMessagesResponse getMessagesResponse = response.body();
                        if (getMessagesResponse.getResult() == 0) {
                            // This local list shadows the field, which is why the appending line
                            // qualifies the field as MessageActivity.this.messagesInfos.
                            List<MessagesInfo> messagesInfos = getMessagesResponse.getNotice();
                            for (MessagesInfo messagesInfo : messagesInfos) {
                                MessageActivity.this.messagesInfos.add(messagesInfo);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            String errorString = getMessagesResponse.getError().toString();
                            LogUtils.e(TAG, errorString);
                            // A nonzero result code is logged with its error text and then handed
                            // to queryCode.
                            queryCode(getMessagesResponse.getResult());
                        }
                    }
                }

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
     * Adapter over a list it does not copy. getCount treats a null list as empty, and getItemId is
     * simply the position.
     */
    class ListAdapter extends BaseAdapter {
        public List listItem = new ArrayList<>();

        private LayoutInflater mInflater;

        public ListAdapter(Context context, List<MessagesInfo> adapterList) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = adapterList;
        }

        @Override
        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            // A fresh row is inflated only when no recycled view is offered. Its two TextViews are
            // cached in a ViewHolder stored as the tag, so a later reuse skips findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem, null);
                holder = new ViewHolder();
                holder.itemText1 = (TextView) convertView.findViewById(R.id.item_text1);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MessagesInfo mapItem = (MessagesInfo) listItem.get(position);
            holder.itemText1.setText(mapItem.getContent());
            try {
                // create_time is parsed with dateFormat and displayed in dateFormat3. On
                // ParseException the date text is cleared, so a recycled row does not keep the date
                // it showed before.
                Date date = Constants.dateFormat.parse(mapItem.getCreate_time());
                String datestr = Constants.dateFormat3.format(date);
                holder.itemText2.setText(datestr);
            } catch (ParseException e) {
                holder.itemText2.setText("");
                e.printStackTrace();
            }

            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText1;
            public TextView itemText2;
        }
    }
}
