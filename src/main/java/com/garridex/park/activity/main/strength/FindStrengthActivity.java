/*
 * Shows a paged, pull-to-refresh list of places near the position stored in Constants, in one of
 * three modes picked by the "type" intent extra (1, 2 or 3), with a dropdown filter list above it.
 * A pull gesture starts a LoadDataAsyncTask, which waits one second and then, on the main thread,
 * either restarts at page 1 (refreshDownData) or asks for the next page (refreshUpData). Both
 * paths go through getData, which builds a GetParkFindRequest from the shared fields corpId,
 * radius and nowPageIndex and calls getParkFind or getParkFind2 depending on the mode. Callbacks
 * append rows to dataLists, the same list MyListAdapter reads, and post message 1 so the handler
 * stops the spinner and redraws the list. Choosing a filter row or the first header tab changes
 * corpId and radius and reloads from page 1.
 */
package com.garridex.park.activity.main.strength;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
import com.garridex.park.api.model.CorpInfo;
import com.garridex.park.api.model.DataInfo2;
import com.garridex.park.api.model.DataInfo3;
import com.garridex.park.api.model.GetInstallInfoRequest;
import com.garridex.park.api.model.GetInstallInfoResponse;
import com.garridex.park.api.model.GetParkFindRequest;
import com.garridex.park.api.model.GetParkFindResponse;
import com.garridex.park.api.model.Page;
import com.garridex.park.api.model.ParkInfo;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindStrengthActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Passed by reference to MyListAdapter, so every clear or addAll here changes what the list
     * shows; notifyDataSetChanged must follow on the main thread.
     */
    private List<ParkInfo> dataLists = new ArrayList();
    private MyListAdapter listAdapter;

    private Context context;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.top_layout1_text)
    TextView top_layout1_text;
    @BindView(R.id.top_layout2)
    LinearLayout top_layout2;
    @BindView(R.id.top_layout2_text)
    TextView top_layout2_text;
    @BindView(R.id.top_list)
    ListView top_list;
    @BindView(R.id.top_linear2)
    LinearLayout top_linear2;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;

    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.popup_view)
    LinearLayout popup_view;
    /**
     * Read from Constants once in onCreate; a later change in Constants is not picked up by
     * requests already built from these fields.
     */
    private double longitude;
    private double latitude;

    /**
     * Holds CorpInfo items in mode 1 and DataInfo3 items in mode 2, and GridListAdapter casts by
     * intentType, so both types must never be mixed in it. Index 0 is always the placeholder entry
     * that means no filter. In mode 3 it stays empty.
     */
    private List whereInfos = new ArrayList();
    private GridListAdapter arrayAdapterList;


    private String city = "";
    private String cityCorpId = "";
    /**
     * The active filter value: sent as corp_id in mode 1 and as cat_type in modes 2 and 3. Empty
     * means no filter.
     */
    private String corpId = "";
    /**
     * Empty until the first header tab sets it to "1000"; choosing a filter row clears it again,
     * so the two selections replace each other.
     */
    private String radius = "";
    /**
     * Position of the highlighted filter row, or -1 when none; getView reads it so recycled rows
     * keep the right color.
     */
    private int eventIndex = -1;
    /**
     * One-based number of the next page to request. It only advances when a page returns rows, so
     * an empty page is asked for again on the next pull-up. After two non-empty pages it is 3.
     */
    private int nowPageIndex = 1;
    /**
     * The page request in flight. A new request cancels it, so its rows never reach the new list.
     */
    private Call<GetParkFindResponse> parkCall;
    /**
     * Page size sent in each request.
     */
    private int pageNum = 10;
    /**
     * Stays 1 when the intent carries no "type" extra.
     */
    private int intentType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_strength);
        ButterKnife.bind(this);


        context = this;
        tvTitle.setText(getResources().getString(R.string.find_strength_title));
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        imageBack.setImageDrawable(getDrawable(R.drawable.ic_left_blue));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.GONE);
        rlTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.title_background_color));


        intentType = getIntent().getIntExtra("type", intentType);

        // Null values from Constants become empty strings so later string use does not fail.
        city = Constants.cityName;
        if (city == null) {
            city = "";
        }

        cityCorpId = Constants.cityCorpId;
        if (cityCorpId == null) {
            cityCorpId = "";
        }

        longitude = Constants.nowLongitude;
        latitude = Constants.nowLatitude;

        // Both adapters are attached before any data arrives; they show whatever their shared
        // lists hold when notified.
        listAdapter = new MyListAdapter(context, dataLists);
        listView.setAdapter(listAdapter);

        arrayAdapterList = new GridListAdapter(context, whereInfos, 2);
        top_list.setAdapter(arrayAdapterList);


        // Mode 1 takes its filter options from ApplyUtils.stadiumCorpList, which is already
        // loaded, so it redraws at once with message 2. Mode 2 loads its options asynchronously
        // through getCatInfos. Mode 3 hides the filter tab, so whereInfos stays empty.
        if (intentType == 1) {
            tvTitle.setText(getResources().getString(R.string.find_strength_title));
            whereInfos.add(new CorpInfo("", "", "不限"));
            if (ApplyUtils.stadiumCorpList != null && ApplyUtils.stadiumCorpList.size() > 0) {
                whereInfos.addAll(ApplyUtils.stadiumCorpList);
            }
            sendMessage(2, 0);
        } else if (intentType == 2) {
            tvTitle.setText(getResources().getString(R.string.find_strength_title1));
            top_layout2_text.setText("类型");
            whereInfos.add(new DataInfo3(0, "全部"));
            getCatInfos();
        } else if (intentType == 3) {
            top_layout2.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.find_strength_title2));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        //DisplayMetrics类包含了有关显示的各种信息，直接可以从这实例中获取到一些指标数据。包括：1.手机显示屏宽度像素值2.手机显示屏高度像素值3.手机分辨率（每英寸像素点数）4.显示缩放密度等....
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //筛选列表高度取屏幕高度的3/5
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) top_linear2.getLayoutParams(); //取控件当前的布局参数
        // Integer division runs before the multiply. A height of 1920 gives 384 * 3 = 1152, and
        // 1924 gives the same 1152 because the remainder is dropped.
        linearParams.height = displayMetrics.heightPixels / 5 * 3;
        top_linear2.setLayoutParams(linearParams);

        // BOTH enables the header (pull down) and the footer (pull up); each has its own labels
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置上、下拉时文字的改变
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        // for pull
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在下拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示



        // OnRefreshListener2 gives each direction its own callback: argument 1 restarts the list
        // and 2 loads the next page.
        listView.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<ListView>()

        {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                new LoadDataAsyncTask().execute(1);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new LoadDataAsyncTask().execute(2);
            }

        });
        // Starts in the refreshing state, so the first load runs through the pull-down listener,
        // like a manual refresh.
        listView.setRefreshing(true);


    }

    /**
     * The back button closes the screen, the first tab switches to a fixed radius search, and the
     * second tab only opens or closes the filter dropdown.
     */
    @OnClick({R.id.rela_back, R.id.top_layout1, R.id.top_layout2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.top_layout1:
                top_layout1_text.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                top_layout2_text.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                // Closes the dropdown and removes the dim overlay before reloading. eventIndex is
                // left as it is, so the last filter row stays highlighted in the hidden list.
                top_linear2.setVisibility(View.GONE);
                frame_layout.setForeground(null);

                // The radius search drops any corp or category filter; the new values are read by
                // getData through refreshDownData.
                corpId = "";
                radius = "1000";

                refreshDownData();
                break;
            case R.id.top_layout2:


                // isShown() toggles the dropdown. The dim foreground on frame_layout is added and
                // removed together with it.
                if (top_linear2.isShown()) {
                    top_linear2.setVisibility(View.GONE);
                    frame_layout.setForeground(null);
                } else {
                    top_linear2.setVisibility(View.VISIBLE);
                    frame_layout.setForeground(getDrawable(R.color.app_black_50));
                }

                break;

        }
    }


    /**
     * Clears and redraws first so old rows vanish before the request, then sets the page back to 1
     * so getData asks for the first page.
     */
    private void refreshDownData() {
        dataLists.clear();
        listAdapter.notifyDataSetChanged();
        nowPageIndex = 1;
        getData();
    }

    /**
     * nowPageIndex was already moved forward by the last non-empty response, so this asks for the
     * following page.
     */
    private void refreshUpData() {
        getData();
    }

    /*
    分页查询附近列表
     */
    private void getData() {
        if (parkCall != null) {
            parkCall.cancel();
        }

        // Mode 1 uses getParkFind with type 3 and corpId as corp_id; modes 2 and 3 use
        // getParkFind2 further down.
        if (intentType == 1) {
            GetParkFindRequest request = new GetParkFindRequest();
            request.setLongitude("" + longitude);
            request.setLatitude("" + latitude);
            request.setRadius(radius);
            if (intentType == 1) {
                request.setType(3);
                request.setCorp_id(corpId);
            }

            // use_has_next is set on every page request; the page number comes from nowPageIndex
            // and the size from pageNum.
            Page page = new Page();
            page.setUse_has_next(true);
            page.setSize(pageNum);
            page.setNo(nowPageIndex);
            request.setPage(page);

            Call<GetParkFindResponse> call = vendingServiceApi.getParkFind(context, request);
            parkCall = call;

            // Retrofit on Android runs enqueue callbacks on the main thread, so dataLists can be
            // changed here directly.
            call.enqueue(new Callback<GetParkFindResponse>() {
                @Override
                public void onResponse(Call<GetParkFindResponse> call, Response<GetParkFindResponse> response) {
                    LogUtils.d(TAG, "", "--->：查询成功" + call.request().url());
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                        GetParkFindResponse nowdata = response.body();
                        // Result 0 is success. Rows are appended and the page moves forward only
                        // when the page is non-empty, but message 1 is posted either way so the
                        // spinner always stops.
                        if (nowdata.getResult() == 0) {
                            if (nowdata.getPark() != null && nowdata.getPark().size() > 0) {
                                dataLists.addAll(nowdata.getPark());
                                nowPageIndex++;
                            }
                            sendMessage(1, 0);
                        } else {
                            // A non-zero result stops the spinner and hands the code to queryCode
                            // from BaseActivity.
                            String error = nowdata.getError().toString();
                            LogUtils.e(TAG, "error", error);
                            sendMessage(1, 1);
                            queryCode(nowdata.getResult());
                        }
                    } else {
                        // An HTTP error status also stops the spinner, with no rows added.
                        sendMessage(1, 1);
                    }
                }

                @Override
                public void onFailure(Call<GetParkFindResponse> call, Throwable t) {
                    // A call cancelled by a newer getData returns with no message, so the newer
                    // request, not this one, ends the refresh.
                    if (call.isCanceled()) {
                        return;
                    }
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.syso(TAG, t);
                    LogUtils.d(TAG, "--->", "查询失败");
                    sendMessage(1, 1);
                }
            });
        } else if (intentType == 2 | intentType == 3) {
            GetParkFindRequest request = new GetParkFindRequest();
            request.setLongitude("" + longitude);
            request.setLatitude("" + latitude);
            request.setRadius(radius);

            request.setCat_type(corpId);
            if (intentType == 2) {
                request.setType(1);
            } else {
                request.setType(2);
            }

            Page page = new Page();
            page.setUse_has_next(true);
            page.setSize(pageNum);
            page.setNo(nowPageIndex);
            request.setPage(page);

            Call<GetParkFindResponse> call = vendingServiceApi.getParkFind2(context, request);
            parkCall = call;

            call.enqueue(new Callback<GetParkFindResponse>() {
                @Override
                public void onResponse(Call<GetParkFindResponse> call, Response<GetParkFindResponse> response) {
                    LogUtils.d(TAG, "", "--->：查询成功" + call.request().url());
                    if (response.isSuccessful()) {
                        LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                        GetParkFindResponse nowdata = response.body();
                        // Same handling as the mode 1 callback: append rows and move the page only
                        // on non-empty success, and always post message 1.
                        if (nowdata.getResult() == 0) {
                            if (nowdata.getPark() != null && nowdata.getPark().size() > 0) {
                                dataLists.addAll(nowdata.getPark());
                                nowPageIndex++;
                            }
                            sendMessage(1, 0);
                        } else {
                            String error = nowdata.getError().toString();
                            LogUtils.e(TAG, "error", error);
                            sendMessage(1, 1);
                            queryCode(nowdata.getResult());
                        }
                    } else {
                        sendMessage(1, 1);
                    }
                }

                @Override
                public void onFailure(Call<GetParkFindResponse> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    LogUtils.syso(TAG, call);
                    LogUtils.syso(TAG, call.request().url());
                    LogUtils.syso(TAG, t);
                    LogUtils.d(TAG, "--->", "查询失败");
                    sendMessage(1, 1);
                }
            });
        }
    }

    /**
     * what 1 ends the pull-to-refresh and redraws the results; what 2 redraws the filter list. The
     * obj status (0 or 1) is not read. The context check skips updates once it is null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (context != null) {
                switch (message.what) {
                    case 1:

                        listView.onRefreshComplete();
                        listAdapter.notifyDataSetChanged();

                        break;
                    case 2:

                        arrayAdapterList.notifyDataSetChanged();
                        break;

                }
            }
        }
    };

    /**
     * obj carries 0 for success or 1 for error from the callers. The handler delivers the message
     * on the thread it was created on, which is the main thread here.
     */
    private void sendMessage(int i, Object object) {
        Message message = new Message();
        message.what = i;
        message.obj = object;
        handler.sendMessage(message);
    }

    /*
    获取分类筛选项
     */
    private void getCatInfos() {
        GetInstallInfoRequest request = new GetInstallInfoRequest();
        request.setType(2);
        Call<GetInstallInfoResponse> call = vendingServiceApi.getInstallInfo2(context, request);

        call.enqueue(new Callback<GetInstallInfoResponse>() {
            @Override
            public void onResponse(Call<GetInstallInfoResponse> call, Response<GetInstallInfoResponse> response) {

                LogUtils.syso(TAG, call.request().url());

                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetInstallInfoResponse getInstallInfoResponse = response.body();
                    if (getInstallInfoResponse.getResult() == 0) {

                        if (getInstallInfoResponse.getData() != null
                                && getInstallInfoResponse.getData().getData2() != null
                                && getInstallInfoResponse.getData().getData2().size() > 0) {

                            for (DataInfo2 dataInfo2 : getInstallInfoResponse.getData().getData2()) {
                                if (dataInfo2.getType() == 2) {

                                    for (DataInfo3 dataInfo3 : getInstallInfoResponse.getData().getData3()) {
                                        if (dataInfo3.getPid() == dataInfo2.getId()) {
                                            whereInfos.add(dataInfo3);
                                        }
                                    }

                                }
                            }

                        }
                        // Posted even when nothing matched, so the list still shows the
                        // placeholder row.
                        sendMessage(2, 0);
                    } else {
                        String error = getInstallInfoResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        sendMessage(2, 1);
                        queryCode(getInstallInfoResponse.getResult());
                    }
                } else {
                    sendMessage(2, 1);
                }

            }

            @Override
            public void onFailure(Call<GetInstallInfoResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                sendMessage(2, 1);

            }
        });

    }

    //筛选条件列表
    class GridListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public List listItem = new ArrayList();
        int type = 1;


        public GridListAdapter(Context context, List list, int type) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = list;
            this.type = type;
        }

        @Override
        public int getCount() {
            if (this.listItem == null) {
                return 0;
            }
            return this.listItem.size();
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
        public View getView(final int position, View view, final ViewGroup parent) {

            LogUtils.v("MyListViewBase", "getView " + position + " " + view);
            GridListAdapter.ViewHolder holder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.item_filter_layout, null);
                holder = new GridListAdapter.ViewHolder();
                holder.itemText = (TextView) view.findViewById(R.id.item_text);
                holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
                holder.itemText2 = (TextView) view.findViewById(R.id.item_text2);

                view.setTag(holder);
            } else {
                holder = (GridListAdapter.ViewHolder) view.getTag();
            }


            final GridListAdapter.ViewHolder finalHolder = holder;
            String name = "";
            String corp_id = "";
            // The id string comes from getCorpId in mode 1 and from the numeric id in mode 2; null
            // names and ids become empty strings.
            if (intentType == 1) {
                CorpInfo corpInfo = (CorpInfo) listItem.get(position);
                name = (corpInfo.getName() != null) ? corpInfo.getName() : "";
                corp_id = corpInfo.getCorpId() != null ? corpInfo.getCorpId() : "";
            } else if (intentType == 2) {
                DataInfo3 dataInfo3 = (DataInfo3) listItem.get(position);
                name = (dataInfo3.getName() != null) ? dataInfo3.getName() : "";
                corp_id = dataInfo3.getId() + "";
            }


            // Only itemText2 inside itemLayout is used; itemText is hidden on every bind.
            holder.itemText.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.itemText2.setText(name);
            // Resets to grey first because a recycled row may still be blue from another position;
            // then only eventIndex's row is made blue.
            holder.itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));

            final String nameStr = name;
            final String corp_idStr = corp_id;
            if (eventIndex == position) {
                holder.itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only rows currently attached to the parent can be reset here; rows off
                    // screen get their color from eventIndex when they are bound again.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        TextView itemText2 = parent.getChildAt(i).findViewById(R.id.item_text2);
                        itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                    }
                    finalHolder.itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                    eventIndex = position;
                    top_layout2_text.setText(nameStr);
                    top_layout2_text.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                    top_layout1_text.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                    frame_layout.setForeground(null);
                    top_linear2.setVisibility(View.GONE);

                    // Position 0 is the placeholder, so it clears the filter whatever id it holds.
                    if (position == 0) {
                        corpId = "";
                    } else {

                        corpId = corp_idStr;
                    }
                    // Clearing radius removes the limit set by the first tab, so a filter search
                    // is not bound to it.
                    radius = "";

                    refreshDownData();



                }
            });
            return view;
        }

        public final class ViewHolder {
            public TextView itemText;
            public LinearLayout itemLayout;
            public TextView itemText2;

        }
    }


    /**
     * Renders the results; its list is the activity's dataLists, so it shows rows in the order the
     * pages arrived.
     */
    class MyListAdapter extends BaseAdapter {
        public List<ParkInfo> listItem = new ArrayList();
        private LayoutInflater mInflater;
        private DisplayImageOptions options;

        public MyListAdapter(Context context, List<ParkInfo> list) {
            this.mInflater = LayoutInflater.from(context);
            this.listItem = list;

        }

        @Override
        public int getCount() {
            if (this.listItem == null) {
                return 0;
            }
            return this.listItem.size();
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
        public View getView(final int position, View view, final ViewGroup parent) {

            MyListAdapter.ViewHolder holder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.find_strength_listitem, null);
                holder = new MyListAdapter.ViewHolder();
                holder.itemImage = (ImageView) view.findViewById(R.id.item_image);
                holder.itemText1 = (TextView) view.findViewById(R.id.item_text1);
                holder.itemText2 = (TextView) view.findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) view.findViewById(R.id.item_text3);

                view.setTag(holder);
            } else {
                holder = (MyListAdapter.ViewHolder) view.getTag();
            }

            String address = "";
            final ParkInfo parkInfo = listItem.get(position);
            // Image and third line start hidden on every bind so a recycled row from another mode
            // state does not keep them.
            holder.itemImage.setVisibility(View.GONE);
            holder.itemText3.setVisibility(View.GONE);

            // Mode 1 shows the name in the first line. Modes 2 and 3 show the address there, the
            // name in the third line and the image.
            if (intentType == 1) {
                address = (parkInfo.getName() != null) ? parkInfo.getName() : "";
            } else if ((intentType == 2) | (intentType == 3)) {
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.itemText3.setVisibility(View.VISIBLE);

                address = (parkInfo.getAddress() != null) ? parkInfo.getAddress() : "";
                String name = parkInfo.getName() != null ? parkInfo.getName() : "";

                holder.itemText3.setText(name);
                showImageView(parkInfo.getImage(), holder.itemImage);

            }

            holder.itemText1.setText(address);
            // The distance comes from getRadius with a unit suffix appended.
            holder.itemText2.setText(parkInfo.getRadius() + "米");


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes this row's coordinates and address to showDialogMapPopupView from
                    // BaseActivity, which is anchored on popup_view.
                    showDialogMapPopupView(context, popup_view, parkInfo.getLongitude(), parkInfo.getLatitude(), parkInfo.getAddress());
                }
            });
            return view;
        }

        public final class ViewHolder {
            public TextView itemText1;
            public TextView itemText2;
            public TextView itemText3;
            public ImageView itemImage;
        }
    }


    /**
     * Adds a one-second delay before a load starts; the parameter picks the direction (1 restart,
     * anything else next page).
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, String> {

        public LoadDataAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Sleeps on the background thread, so the refresh animation plays without blocking
                // the UI.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // If interrupted, it returns before posting anything, so no load starts for this
                // pull.
                return null;
            }

            // The list and the page index are the adapter's, so the load starts on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Argument 1 restarts from page 1; any other value loads the next page. An
                    // empty argument list loads nothing.
                    if (params.length > 0) {
                        switch (params[0]) {
                            case 1:
                                refreshDownData();
                                break;
                            default:
                                refreshUpData();
                                break;
                        }
                    }
                }
            });
            return "seccess";
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            result.equals("seccess");

        }
    }


}
