/*
 * Filter screen where the user picks at most one event status and one event type from two grids.
 * The launching intent supplies the current picks as indices into ApplyUtils.eventStatuss and
 * ApplyUtils.eventTypes, with -1 meaning none. Each ListAdapter writes a tapped cell's position
 * into the activity field that matches its type. Confirm sends both indices back with setResult(1,
 * ...) and finishes, reset returns both to -1 and reattaches the adapters to repaint, and back
 * finishes without setting a result.
 */
package com.garridex.park.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.LogUtils;

public class EventFilterActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private Context context;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_img)
    ImageView tv_img;
    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.grid_view1)
    GridView grid_view1;
    @BindView(R.id.no_commit_btn)
    TextView no_commit_btn;
    @BindView(R.id.commit_btn)
    TextView commit_btn;
    private ListAdapter arrayAdapter;
    private ListAdapter arrayAdapter1;
    private MyProgressDialog mdialog;
    /**
     * Selected positions in the status and type grids; -1 means nothing is selected.
     */
    private int eventStatusIndex = -1;
    private int eventTypeIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_filter);
        ButterKnife.bind(this);
        context = this;

        tv_title.setText("活动赛事");
        tv_btn.setVisibility(View.GONE);
        text.setText("返回");
        tv_img.setVisibility(View.GONE);

        mdialog = new MyProgressDialog(this, "", R.anim.animloading);

        // When the caller passed no extra, the -1 default is kept.
        eventStatusIndex = getIntent().getIntExtra("eventStatusIndex", eventStatusIndex);
        eventTypeIndex = getIntent().getIntExtra("eventTypeIndex", eventTypeIndex);

        // Type 1 ties the adapter to eventStatusIndex and type 2 ties it to eventTypeIndex.
        arrayAdapter = new ListAdapter(context, ApplyUtils.eventStatuss, 1);
        grid_view.setAdapter(arrayAdapter);
        arrayAdapter1 = new ListAdapter(context, ApplyUtils.eventTypes, 2);
        grid_view1.setAdapter(arrayAdapter1);
        ApplyUtils.setGridViewHeight(context, grid_view1, 15);
        ApplyUtils.setGridViewHeight(context, grid_view, 24);
    }

    @OnClick({R.id.rela_back, R.id.no_commit_btn, R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.no_commit_btn:
                eventStatusIndex = -1;
                eventTypeIndex = -1;

                // Setting the same adapter again makes each grid rebuild its cells through
                // getView, which now sees -1 and draws every item grey.
                grid_view.setAdapter(arrayAdapter);
                grid_view1.setAdapter(arrayAdapter1);
                ApplyUtils.setGridViewHeight(context, grid_view, 24);
                ApplyUtils.setGridViewHeight(context, grid_view1, 15);
                break;
            case R.id.commit_btn:
                // The launching intent is reused, so any other extras it carried go back with the
                // result; result code 1 marks a confirmed filter.
                Intent intent = getIntent();
                intent.putExtra("eventStatusIndex", eventStatusIndex);
                intent.putExtra("eventTypeIndex", eventTypeIndex);
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter shared by both grids; type decides which activity index it reads when drawing and
     * writes when tapped.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public String[] listItem = new String[]{};
        private int type = 0;

        public ListAdapter(Context context, String[] listItem, int type) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
            this.type = type;
        }

        @Override
        public int getCount() {
            // A null array gives an empty grid rather than an exception.
            return listItem == null ? 0 : listItem.length;
        }

        @Override
        public Object getItem(int position) {
            return listItem[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            final ViewHolder holder;
            // A cell is inflated only when no recycled view is offered; its ViewHolder is kept in
            // the view's tag, so findViewById runs once per new cell.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_filter_layout, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.itemText.setText(listItem[position]);
            // Each bind first resets the cell to grey, because a recycled view may still show an
            // earlier highlight; only the stored index is then turned orange.
            holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
            holder.itemText.setBackgroundResource(R.drawable.bg_search_item_grey);
            if (type == 1) {
                if (eventStatusIndex == position) {
                    holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                    holder.itemText.setBackgroundResource(R.drawable.bg_round_orange_white);
                }
            } else if (type == 2) {
                if (eventTypeIndex == position) {
                    holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                    holder.itemText.setBackgroundResource(R.drawable.bg_round_orange_white);
                }
            }

            // A tap greys every child currently in the grid, then highlights this cell and stores
            // its position. Tapping the selected cell again leaves it selected, so only reset
            // clears a choice.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        // Every child is expected to contain an item_text view, as inflated from
                        // item_filter_layout.
                        TextView depart_item = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                        depart_item.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
                        depart_item.setBackgroundResource(R.drawable.bg_search_item_grey);
                    }
                    holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.text_orange));
                    holder.itemText.setBackgroundResource(R.drawable.bg_round_orange_white);
                    if (type == 1) {
                        eventStatusIndex = position;
                    } else if (type == 2) {
                        eventTypeIndex = position;
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
        }

    }


}
