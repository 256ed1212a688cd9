/*
 * Shows matches grouped by day over seven-day windows: pull-down loads the seven days before the
 * first shown day, and pull-up loads the seven days after the last one. Each gesture runs
 * LoadDataAsyncTask, which waits one second and then calls refreshDownData or refreshUpData. Those
 * move start_date and end_date, getDate builds seven empty day rows in dataLists, and getData
 * requests that range. The Retrofit callback files each match into the row with the same day of
 * month, prepends or appends the rows to sumdataLists (which backs the outer adapter), and posts
 * to the handler to end the refresh and redraw.
 */
package com.garridex.park.activity.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseFragment;
import com.garridex.park.activity.live.LiveInfoActivity;
import com.garridex.park.activity.live.model.LiveInfoTime;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.GetLiveRequest;
import com.garridex.park.api.model.GetLiveResponse;
import com.garridex.park.api.model.LiveInfo;
import com.garridex.park.api.model.Page;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能 , 直播信息
 */

public class LiveFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_view)
    PullToRefreshListView list_view;
    private View view;
    private Context context;
    private Activity activity;
    private MyListAdapter listAdapter;
    /**
     * Seven day rows of the window being loaded now; getData's callback fills them and then adds
     * them to sumdataLists.
     */
    private List<LiveInfoTime> dataLists = new ArrayList<LiveInfoTime>();
    /**
     * All day rows on screen, earliest first. The outer adapter holds this same list, so addAll
     * here followed by notifyDataSetChanged is what updates the screen.
     */
    private List<LiveInfoTime> sumdataLists = new ArrayList<LiveInfoTime>();
    /**
     * The batch of rows from the previous load; both refresh methods save dataLists here before
     * replacing it, and its size decides nowIndex.
     */
    private List<LiveInfoTime> nowdataLists = new ArrayList<LiveInfoTime>();
    public VendingServiceApi vendingServiceApi = new VendingServiceApi();
    /**
     * nowDate, nowDate1 and nowDate2 are today, tomorrow and yesterday, fixed when the view is
     * built. start_date and end_date bound the window, whose rows run from the day after
     * start_date through end_date.
     */
    private Date nowDate,nowDate1,nowDate2,start_date,end_date;
    /**
     * nowPageIndex counts successful loads and stays 1 until the first one. pageNum is the page
     * size sent to the server, and nowIndex is the row to scroll to after a pull-down prepend.
     */
    private int nowPageIndex = 1,pageNum = 8,nowIndex=0,start_int,end_int;
    /**
     * Text bounds of the request range, set by getDate and read by getData.
     */
    private String start_time,end_time;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapters and the handler; the handler ignores messages while this is null.
        context = getContext();
        activity = getActivity();
    }

    // 更新数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (context != null) {
                // Both sends in this class use what 1, which ends the pull animation and redraws
                // from sumdataLists. obj is never read, so success and failure are handled alike.
                switch (msg.what) {
                    case 1:
                        list_view.onRefreshComplete();
                        listAdapter.notifyDataSetChanged();
                        break;
                    case 2://listView刷新完成
                        list_view.onRefreshComplete();
                        break;
                }
            }
        }
    };

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that was already built is returned as is, so the adapter, list settings and first
        // load happen once per fragment instance.
        if(view != null){
            return view;
        }
        view = inflater.inflate(R.layout.fragment_live, container, false);
        ButterKnife.bind(this, view);

        tvTitle.setText(getResources().getText(R.string.frag_main_text3));
        // The adapter keeps the sumdataLists reference itself, so rows added to that list later
        // appear after notifyDataSetChanged.
        listAdapter = new MyListAdapter(context,sumdataLists);
        list_view.setAdapter(listAdapter);

        nowDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDate);
        cal.add(Calendar.DATE, 1);  //加一天
        nowDate1 = cal.getTime();
        cal.setTime(nowDate);
        cal.add(Calendar.DATE, -1);  //减一天
        nowDate2 = cal.getTime();

        // First window: start_date is four days back and end_date three days ahead, so getDate's
        // rows run from three days ago through three days ahead. Example: today the 10th gives
        // start_date the 6th and rows for the 7th to the 13th.
        Calendar cl = Calendar.getInstance();
        cl.setTime(new Date());
        cl.add(Calendar.DATE, -4);  //加几天,负数为减
        start_date = cl.getTime();
        cl.setTime(new Date());
        cl.add(Calendar.DATE, 3);  //加几天,负数为减
        end_date = cl.getTime();

        // BOTH allows pulling from the top, for earlier days, and from the bottom, for later days;
        // the labels below are the text each end shows.
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = list_view.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = list_view.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在下拉加载...");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        // Each gesture creates a new task, because an AsyncTask instance runs only once. 1 selects
        // the earlier window and 2 the later one.
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新， 历史
                // 用户自定义的线程，用于更新界面的
                LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
                loadDataAsyncTask.execute(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
                loadDataAsyncTask.execute(2);
            }
        });

        // Puts the list into its refreshing state, which calls the refresh listener, so the first
        // window loads without a gesture.
        list_view.setRefreshing(true);
        return view;
    }

    /**
     * Receives clicks on the fragment's root view through LiveFragment_ViewBinding; it does
     * nothing with them.
     */
    @OnClick
    public void onClick(View view) {
    }

    /**
     * Outer adapter: one row per day, showing that day's label above a nested ListView of its
     * matches.
     */
    class MyListAdapter extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;

        public MyListAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            // A null list counts as zero rows.
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_live, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemList = (ListView) convertView.findViewById(R.id.item_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final LiveInfoTime liveInfoTime = (LiveInfoTime) listItem.get(position);
            holder.itemText.setText(liveInfoTime.getFormatTime());

            // A null match list is swapped for an empty one before it reaches the nested adapter.
            final List<LiveInfo> lives = liveInfoTime.getLives();

            List<LiveInfo> liveInfos = new ArrayList<LiveInfo>();
            if(lives == null) {
                liveInfos = new ArrayList<LiveInfo>();
            }else{
                liveInfos = lives;
            }
            // 初始化适配器
            ListItemAdapter listItemAdapter = new ListItemAdapter(context, liveInfos);
            // A new nested adapter is set on every call, because a recycled row may still show
            // another day's matches.
            holder.itemList.setAdapter(listItemAdapter);


            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public ListView itemList;
        }
    }

    /**
     * Inner adapter for one day's matches; each row shows start time, team names, scores, and a
     * status chosen by the match type.
     */
    class ListItemAdapter extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;

        public ListItemAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        public int getCount() {
            if (listItem == null) {
                return 0;
            }
            return listItem.size();
        }

        public Object getItem(int position) {
            return listItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.v("MyListViewBase", "getView " + position + " " + convertView);
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_live_item, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText1 = (TextView) convertView.findViewById(R.id.item_text1);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) convertView.findViewById(R.id.item_text3);
                holder.itemText4 = (TextView) convertView.findViewById(R.id.item_text4);
                holder.itemText5 = (TextView) convertView.findViewById(R.id.item_text5);
                holder.itemText6 = (TextView) convertView.findViewById(R.id.item_text6);
                holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.item_layout1);
                holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.item_layout2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final LiveInfo liveInfo = (LiveInfo) listItem.get(position);
            final int type = liveInfo.getType();
            // A missing or empty start time shows as blank. Otherwise it is parsed with dateFormat
            // and shown with dateFormat5, and a parse failure also leaves it blank.
            String startTime = "";
            try {
                if(liveInfo.getStart_time()==null || liveInfo.getStart_time().equals("")){
                    startTime = "";
                } else {
                    Date startDate = Constants.dateFormat.parse(liveInfo.getStart_time());
                    startTime = Constants.dateFormat5.format(startDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.itemText.setText(startTime);
            // Null team names show as empty text.
            holder.itemText1.setText(liveInfo.getTeama()!=null?liveInfo.getTeama():"");
            holder.itemText2.setText(liveInfo.getTeamb()!=null?liveInfo.getTeamb():"");

            // Resets the row to the grey style, the hidden itemText6 and the default layout first.
            // Rows are recycled and may still carry the blue live style or the swapped layouts
            // from another match.
            holder.itemText3.setTextColor(ContextCompat.getColor(context, R.color.gray_color1));
            holder.itemText4.setTextColor(ContextCompat.getColor(context, R.color.gray_color1));
            holder.itemText5.setBackgroundResource(R.drawable.bg_live_grey);
            holder.itemText5.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
            holder.itemText6.setVisibility(View.GONE);
            holder.itemLayout1.setVisibility(View.GONE);
            holder.itemLayout2.setVisibility(View.VISIBLE);
            // Type 2 shows dashes and the not-started label. Types 1 and 3 show both scores: type
            // 1 in blue with the live label, type 3 with itemLayout1 shown in place of
            // itemLayout2. Any other type keeps only the defaults set above.
            if(type==2){
                holder.itemText3.setText("-");
                holder.itemText4.setText("-");
                holder.itemText5.setText("未开始");
            }else if(type==1 | type==3){
                int scorea = liveInfo.getScorea();
                int scoreb = liveInfo.getScoreb();
                holder.itemText3.setText(""+scorea);
                holder.itemText4.setText(""+scoreb);
                holder.itemText6.setVisibility(View.GONE);
                if(type==1){
                    holder.itemText3.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
                    holder.itemText4.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
                    holder.itemText5.setBackgroundResource(R.drawable.bg_live_blue);
                    holder.itemText5.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.itemText5.setText("直播中");
                }else {
                    if(type==3){
                        holder.itemLayout1.setVisibility(View.VISIBLE);
                        holder.itemLayout2.setVisibility(View.GONE);
                    }
                }
            }

            // The listener is replaced on every call, so a click on a recycled row reaches the
            // match it now shows. Only types 1 and 3 open LiveInfoActivity, with the LiveInfo
            // stored in a Bundle under "liveInfo" and that Bundle sent as the "bundle" extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type==1 | type==3) {
                        Intent intent = new Intent(context, LiveInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("liveInfo", liveInfo);
                        intent.putExtra("bundle", bundle);
                        // Started with request code 1; onActivityResult only passes the result on
                        // to the superclass.
                        startActivityForResult(intent, 1);
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText,itemText1,itemText2,itemText3,itemText4,itemText5,itemText6;
            public LinearLayout itemLayout1,itemLayout2;
        }
    }

    /**
     * 在onRefresh中进行获取数据
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {
        public LoadDataAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. Parameter 1 moves the window earlier and any other value moves
         * it later; with no parameter, nothing loads.
         */
        @Override
        protected String doInBackground(Integer... params) {
            try {
                // The one-second pause comes before either refresh, so the pull animation lasts at
                // least that long. An interrupt skips the load and returns null.
                Thread.sleep(1000);

                if(params.length>0) {
                    if(params[0]==1){
                        refreshDownData();
                    }else {
                        refreshUpData();
                    }
                }
                return "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result.equals("seccess");
        }
    }

    /**
     * Moves the window to the seven days just before the first shown row. Example: the first row
     * is the 10th, so end_date becomes the 9th, start_date the 2nd, and getDate builds rows for
     * the 3rd to the 9th.
     */
    private void refreshDownData() {
        try {
            LogUtils.e(TAG,"----nowPageIndex:"+nowPageIndex+"----sumdataLists.size:"+sumdataLists.size());
            // While no load has succeeded, nowPageIndex is 1 and the window is left unchanged.
            // That is how the first window set in onCreateView gets requested, and a failed first
            // load is retried with the same range.
            if(nowPageIndex > 1) {
                Date date = start_date;
                // With no rows shown, the window moves back from start_date instead.
                if(sumdataLists.size()>0){
                    LiveInfoTime liveInfoTime = sumdataLists.get(0);
                    date = Constants.dateFormat.parse(liveInfoTime.getTime());
                }

                Calendar cl = Calendar.getInstance();
                cl.setTime(date);
                cl.add(Calendar.DATE, -1);  //加几天,负数为减
                end_date = cl.getTime();
                cl.setTime(end_date);
                cl.add(Calendar.DATE, -7);  //加几天,负数为减
                start_date = cl.getTime();
            }

            // The previous batch is kept in nowdataLists and dataLists gets a fresh list, so the
            // callback fills only the new rows.
            nowdataLists = dataLists;
            dataLists = null;
            dataLists = new ArrayList<LiveInfoTime>();
            LogUtils.e(TAG, "----start_date:"+start_date + "----end_date:"+end_date + "-------nowdataLists:"+nowdataLists);
            // getDate must run before getData: it sets start_time and end_time and builds the rows
            // the callback fills.
            getDate();
            getData(1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new window starts at the last shown day and ends seven days after it. Example: the last
     * row is the 13th, so the new rows cover the 14th to the 20th.
     */
    private void refreshUpData() {
        try {
            // With no rows shown, the new window starts from end_date instead.
            Date date = end_date;
            if(sumdataLists.size()>0){
                LiveInfoTime liveInfoTime = sumdataLists.get(sumdataLists.size()-1);
                date = Constants.dateFormat.parse(liveInfoTime.getTime());
            }
            start_date = date;

            Calendar cl = Calendar.getInstance();
            cl.setTime(start_date);
            cl.add(Calendar.DATE, 7);  //加几天,负数为减
            end_date = cl.getTime();

            // nowIndex takes the previous batch's last index, for example 6 for seven rows. Only a
            // later pull-down reads it, when it decides whether to scroll.
            if(nowdataLists.size()>0){
                nowIndex = nowdataLists.size()-1;
            }

            nowdataLists = dataLists;
            dataLists = null;
            dataLists = new ArrayList<LiveInfoTime>();
            getDate();
            getData(2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void getDate() {
        // The request bounds cover the shown days: midnight of start_date+1 to the last second of
        // end_date.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start_date);
        startCal.add(Calendar.DATE, 1);
        start_time = Constants.dateFormat6.format(startCal.getTime()) + " 00:00:00";
        end_time = Constants.dateFormat6.format(end_date) + " 23:59:59";
        Calendar cl = Calendar.getInstance();
        LogUtils.e(TAG, "----nowDate:"+nowDate + "----nowDate1:"+nowDate1 + "-------nowDate2:"+nowDate2);

        // Builds seven rows for start_date+1 through start_date+7, each carrying its day of month
        // for getData's matching. Example: start_date the 6th gives rows for the 7th to the 13th,
        // with days 7 to 13.
        for (int i = 0; i < 7; i++) {
            cl.setTime(start_date);
            cl.add(Calendar.DATE, i+1);  //加几天,负数为减
            String addDay = "";
            LogUtils.e(TAG, "----Constants.dateFormat8.format(cl.getTime()):"+Constants.dateFormat8.format(cl.getTime()));
            LogUtils.e(TAG, "----1111:"+Constants.dateFormat8.format(nowDate) + "----2222:"+Constants.dateFormat8.format(nowDate1) + "-------3333:"+Constants.dateFormat8.format(nowDate2));
            // A row whose date equals today, tomorrow or yesterday, compared as dateFormat8
            // strings, gets that word as a label prefix; other rows get none.
            if(Constants.dateFormat8.format(cl.getTime()).equals(Constants.dateFormat8.format(nowDate))){
                addDay = "今天 ";
            }else if(Constants.dateFormat8.format(cl.getTime()).equals(Constants.dateFormat8.format(nowDate1))){
                addDay = "明天 ";
            }else if(Constants.dateFormat8.format(cl.getTime()).equals(Constants.dateFormat8.format(nowDate2))){
                addDay = "昨天 ";
            }
            // The first argument is formatted with dateFormat, the format the refresh methods use
            // to parse a row's getTime(). The last argument is the day of month that getData
            // matches on.
            dataLists.add(new LiveInfoTime(Constants.dateFormat.format(cl.getTime()),addDay + Constants.dateFormat4.format(cl.getTime()), cl.get(Calendar.DAY_OF_MONTH)) );
        }
    }

    /**
     * handleMessage reads only what, so obj has no effect on the result.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     *获取直播接口
     */
    private void getData(int type) {
        // park_id is always 0. Each new date window asks for page 1, and the page size is pageNum (8).
        GetLiveRequest getLiveRequest = new GetLiveRequest();
        getLiveRequest.setPark_id(0);
        getLiveRequest.setStart_time(start_time);
        getLiveRequest.setEnd_time(end_time);
        Page page = new Page();
        page.setSize(pageNum);
        page.setNo(1);
        getLiveRequest.setPage(page);
        page.setUse_has_next(false);
        getLiveRequest.setPage(page);
        final Call<GetLiveResponse> call = vendingServiceApi.getLive(context, getLiveRequest);
        // Copied to a final local so the anonymous callback can read it.
        final int finalType = type;
        // enqueue does not block. With Retrofit on Android, the callback runs on the main thread,
        // which is why it can touch the list view directly.
        call.enqueue(new Callback<GetLiveResponse>() {
            @Override
            public void onResponse(Call<GetLiveResponse> call, Response<GetLiveResponse> response) {
                LogUtils.e(TAG, "LoginResponse", "--->：查询成功--url:"+call.request().url());
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->","response.isSuccessful() :- " + response.isSuccessful());
                    GetLiveResponse getLiveResponse = response.body();
                    if (getLiveResponse.getResult() == 0){
                        // Each match is filed by comparing the day of month of its start time with
                        // each row's day. For example, a match starting on the 12th goes into the
                        // row with day 12. Matches without a start time are skipped, and a start
                        // time that fails to parse stops the filing for every remaining match.
                        if(getLiveResponse.getLives()!=null && getLiveResponse.getLives().size()>0) {
                            try {
                                Calendar cal = Calendar.getInstance();
                                if(dataLists!=null && dataLists.size()>0){
                                    for (LiveInfoTime liveInfoTime : dataLists) {
                                        for (LiveInfo liveInfo : getLiveResponse.getLives()) {
                                            if(liveInfo.getStart_time()==null || liveInfo.getStart_time().equals("")){
                                                continue;

                                            } else {
                                                cal.setTime(Constants.dateFormat.parse(liveInfo.getStart_time()));
                                            }
                                            int day_int = cal.get(Calendar.DAY_OF_MONTH);
                                            if (liveInfoTime.getDay() == day_int) {
                                                liveInfoTime.getLives().add(liveInfo);
                                            }
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // Counted only on success, so refreshDownData keeps the first window until
                        // one load has worked.
                        nowPageIndex++;

                        // A pull-down prepends the rows. When rows were already shown, nowIndex
                        // becomes 6 for a seven-row batch, which is the last new row, just before
                        // the previous first row.
                        if(finalType==1) {
                            if(dataLists.size()>0 && nowdataLists.size()>0){
                                nowIndex = dataLists.size()-1;
                            }
                            sumdataLists.addAll(0, dataLists);
                        }else if(finalType==2) {
                            // A pull-up appends the rows and leaves the scroll position alone.
                            sumdataLists.addAll(dataLists);
                        }

                        //更新UI
                        sendMessage(1, 0);

                        if(finalType==1){
                            if(nowIndex>=0) {
                                // The adapter count already includes the new rows at this point.
                                if(nowIndex < listAdapter.getCount()) {
                                    list_view.getRefreshableView().setSelection(nowIndex);
                                }
                            }
                        }

                    } else {
                        // Error path: the rows are not changed, the refresh is ended, and the
                        // result code is passed to queryCode.
                        String msg = getLiveResponse.getError().toString();
                        LogUtils.e(TAG,"error", msg);

                        // 更新UI
                        sendMessage(1, 1);
                        queryCode(getLiveResponse.getResult());
                    }
                } else {
                    // 更新UI
                    sendMessage(1, 1);
                }
            }

            @Override
            public void onFailure(Call<GetLiveResponse> call, Throwable t) {
                LogUtils.syso(TAG,call);
                LogUtils.syso(TAG,call.request().url());
                LogUtils.syso(TAG,t);
                LogUtils.d(TAG,"--->","查询失败");

                // 更新UI
                sendMessage(1, 1);
            }

        });
    }

    /**
     *回退覆写方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 动态计算TextView文字的大小
    private void changeListItemTextSize(final Context context, final TextView item_text, final int maxLineCount,
                                        final TextView item_desc, final TextView item_node, final TextView item_date, final TextView item_id, final TextView item_num) {

        // post defers the check until item_text has been laid out, because line count and line
        // height are not final before that.
        item_text.post(new Runnable() {
            @Override
            public void run() {
                int line = item_text.getLineCount();
                int lineHeight = item_text.getLineHeight();
                LogUtils.i("Robin", "line=" + line);
                LogUtils.i("Robin", "lineHeight="+lineHeight);
                float textSize = item_text.getTextSize();
                float spTextSize = StringUtils.px2sp(context, textSize);

                // 行高超过给定高度时逐步减小字号
                if (line > 0 && lineHeight > maxLineCount && spTextSize > 6) {
                    // Each round posts itself again, so the size keeps dropping by 1 sp until the
                    // line height in pixels is no more than maxLineCount or item_text reaches 6
                    // sp. For example, 14 sp needs about eight rounds to reach 6 sp. The other
                    // five views drop 1 sp per round, each with its own 6 sp floor.
                    item_text.setTextSize(spTextSize - 1);
                    //循环此过程
                    changeListItemTextSize( context, item_text,maxLineCount,item_desc,item_node,item_date,item_id,item_num);
                    changeListItemTextSize( context, item_desc);
                    changeListItemTextSize( context, item_node);
                    changeListItemTextSize( context, item_date);
                    changeListItemTextSize( context, item_id);
                    changeListItemTextSize( context, item_num);
                }
            }
        });
    }

    // 动态计算TextView文字的大小
    private void changeListItemTextSize(final Context context, final TextView item_text) {
        // After its next layout, lowers one view by 1 sp, unless it is already at 6 sp or less.
        item_text.post(new Runnable() {
            @Override
            public void run() {
                float textSize = item_text.getTextSize();
                float spTextSize = StringUtils.px2sp(context, textSize);
                if (spTextSize > 6) {
                    item_text.setTextSize(spTextSize - 1);
                }
            }
        });
    }
}
