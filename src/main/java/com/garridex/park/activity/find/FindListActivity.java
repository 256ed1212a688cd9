/*
 * Shows a list of places fetched through VendingServiceApi and opens FindInfoActivity for the
 * tapped row. The "type" intent extra picks the mode: 1 loads Walkruns once through getData1 with
 * no filters, and 2 loads ParkInfo items through getData2. In mode 2, two filter panels (a corp
 * list and a category grid) write their choices into the fields corpId, cpnt_m_type and radius,
 * and each applied choice calls getData2 again. Every response lands in the shared dataLists, and
 * a message to the handler then makes listAdapter redraw. The row click listener and MyListAdapter
 * both cast dataLists elements by type, so the list must only ever hold the element class for the
 * current type.
 */
package com.garridex.park.activity.find;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.CorpInfo;
import com.garridex.park.api.model.CpntMType;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetFootpathAbstractRequest;
import com.garridex.park.api.model.GetFootpathAbstractResponse;
import com.garridex.park.api.model.GetParkAbstractVenuesRequest;
import com.garridex.park.api.model.GetParkAbstractVenuesResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.Page;
import com.garridex.park.api.model.ParkInfo;
import com.garridex.park.api.model.Walkruns;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindListActivity extends BaseActivity {

    /**
     * Logging tag taken from the runtime class's simple name, so it reads "FindListActivity" here.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.top_cancel)
    TextView top_cancel;
    @BindView(R.id.top_layout1)
    LinearLayout top_layout1;
    @BindView(R.id.top_layout1_text)
    TextView top_layout1_text;
    @BindView(R.id.top_image1)
    ImageView top_image1;
    @BindView(R.id.top_layout3)
    LinearLayout top_layout3;
    @BindView(R.id.top_layout4)
    LinearLayout top_layout4;
    @BindView(R.id.check_item_text1)
    TextView check_item_text1;
    @BindView(R.id.check_item_text2)
    TextView check_item_text2;

    @BindView(R.id.top_layout2)
    LinearLayout top_layout2;
    @BindView(R.id.top_layout2_text)
    TextView top_layout2_text;
    @BindView(R.id.top_image2)
    ImageView top_image2;

    /**
     * Filter panel holding the corp list; top_linear2 holds the category grid. The click handlers
     * keep at most one of them visible, and frame_layout is dimmed while either one is open.
     */
    @BindView(R.id.top_linear1)
    LinearLayout top_linear1;
    @BindView(R.id.top_list)
    ListView top_list;
    @BindView(R.id.top_linear2)
    LinearLayout top_linear2;
    @BindView(R.id.top_grid)
    GridView top_grid;

    @BindView(R.id.top_sure)
    TextView top_sure;

    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    @BindView(R.id.list_view)
    ListView list_view;

    /**
     * Its foreground is set to a half-transparent colour while a filter panel is open and cleared
     * to null whenever a panel closes.
     */
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;

    /**
     * Assigned in onCreate. The handler returns early while it is still null, so a message that
     * arrives before onCreate is ignored.
     */
    private Context context;

    /**
     * Raw list shared by reference with listAdapter, so clearing or adding to it and then
     * notifying updates the rows. It holds Walkruns for type 1 and ParkInfo for type 2, and mixing
     * the two would make the casts in the click listener and getView throw ClassCastException.
     */
    private List dataLists = new ArrayList();

    /**
     * Read from the intent with a default of 2. It decides which request runs and which class the
     * list elements are cast to.
     */
    private int type;//1 步道  2 场馆

    private MyListAdapter listAdapter;
    /**
     * Two instances of the same adapter: arrayAdapterGrid runs in mode 1 over cpntMTypes, and
     * arrayAdapterList runs in mode 2 over corpInfos.
     */
    private GridListAdapter arrayAdapterGrid, arrayAdapterList;
    private List<CpntMType> cpntMTypes = new ArrayList<>();
    /**
     * Index 0 is always a placeholder entry added in onCreate, so list positions are shifted by
     * one against ApplyUtils.stadiumCorpList.
     */
    private List<CorpInfo> corpInfos = new ArrayList<>();

    public GetAccessTokenResponse accessTokenResponse;
    public VendingServiceApi vendingServiceApi = new VendingServiceApi();
    ExecutorService singleThreadPool = Executors.newFixedThreadPool(1);
    private boolean CPNTMTYPEBOOL = true;

    private String city = "";
    private String cityCorpId = "";

    /**
     * Filter state sent by getData2: corpId goes to setCity, cpnt_m_type to setType and radius to
     * setRadius. Empty strings are sent as they are.
     */
    private String corpId = "";
    private String cpnt_m_type = "";
    private String radius = "";
    /**
     * A value of -1 means nothing is selected. eventTypeIndex is set by a grid tap but only
     * applied when top_sure is pressed, while eventCorpIndex takes effect as soon as a list row is
     * tapped. Both adapters read these in getView to pick the highlight.
     */
    private int eventTypeIndex = -1, eventCorpIndex = -1;
    private double longitude, latitude;

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity.
     * Message code 1 refreshes the result list, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (context == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    listAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_list);
        ButterKnife.bind(this);
        // The "name" extra becomes the page title. The text button is hidden and tvImg is shown,
        // and tvImg opens the scanner in onClick.
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.VISIBLE);

        context = this;
        type = getIntent().getIntExtra("type", 2);
        city = getIntent().getStringExtra("city");
        cityCorpId = getIntent().getStringExtra("cityCorpId");

        // The adapter keeps the dataLists reference itself, so the later addAll and clear calls on
        // that field are what it displays.
        listAdapter = new MyListAdapter(context, dataLists);
        list_view.setAdapter(listAdapter);

        // The field is replaced before the grid adapter is built, so the adapter and the bounds
        // check in top_sure both see this same list.
        cpntMTypes = ApplyUtils.getCpntMTypes(context);
        arrayAdapterGrid = new GridListAdapter(context, cpntMTypes, 1);
        top_grid.setAdapter(arrayAdapterGrid);
        ApplyUtils.setGridViewHeight(context, top_grid, 15);

        LogUtils.e(TAG, "*****", "----ApplyUtils.stadiumCorpList:" + ApplyUtils.stadiumCorpList);

        // The placeholder goes in first so that a tap on position 0 can mean "no corp filter", as
        // handled in GridListAdapter's click listener.
        corpInfos.add(new CorpInfo("", "", "不限"));
        corpInfos.addAll(ApplyUtils.stadiumCorpList);
        arrayAdapterList = new GridListAdapter(context, corpInfos, 2);
        top_list.setAdapter(arrayAdapterList);

        // Sets the corp panel to half the screen height in pixels, so a 1920 px tall display gives
        // 960. The cast assumes the panel's parent is a RelativeLayout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) top_linear1.getLayoutParams();
        para.height = dm.heightPixels / 2;
        top_linear1.setLayoutParams(para);

        // Casts the tapped element according to type. ParkInfo ids are Strings parsed into the int
        // "id" extra, so a non-numeric id throws NumberFormatException. If type is neither 1 nor
        // 2, the extras carry 0 and empty strings.
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, FindInfoActivity.class);
                int id2 = 0;
                String name = "", img = "";
                if (type == 1) {
                    Walkruns walkruns = (Walkruns) dataLists.get(position);
                    id2 = walkruns.getId();
                    name = walkruns.getName();
                    img = walkruns.getImage_id();
                } else if (type == 2) {
                    ParkInfo parkInfo = (ParkInfo) dataLists.get(position);
                    id2 = Integer.parseInt(parkInfo.getId());
                    name = parkInfo.getName();
                    img = parkInfo.getImage_id();
                }

                intent.putExtra("id", id2);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                intent.putExtra("image", img);
                startActivity(intent);
            }
        });

        // Type 1 loads once and hides the corp panel. Type 2 shows the category toggle and loads
        // with the current, still empty, filters. Any other type loads nothing.
        if (type == 1) {
            radius = "1000";
            getData1();
            top_linear1.setVisibility(View.GONE);
        } else if (type == 2) {
            top_layout2.setVisibility(View.VISIBLE);
            getData2();
        }

    }

    /**
     * ButterKnife routes every listed view id to this method, and an id that has no case in the
     * switch does nothing.
     */
    @OnClick({R.id.top_cancel, R.id.top_layout1, R.id.top_layout2, R.id.top_sure, R.id.check_item_text1, R.id.check_item_text2, R.id.tv_img, R.id.rela_back, 2131231778})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.top_cancel:
                // Clears the pending category. Setting the adapter again makes the grid rebuild
                // its cells, so getView drops the old highlight now that the index is -1. The list
                // is then reloaded with no type filter.
                eventTypeIndex = -1;
                top_grid.setAdapter(arrayAdapterGrid);
                ApplyUtils.setGridViewHeight(context, top_grid, 15);
                cpnt_m_type = "";
                getData2();
                top_layout2_text.setText("不限类别");
                top_layout2_text.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                top_linear2.setVisibility(View.GONE);
                frame_layout.setForeground(null);
                break;
            // The first location choice clears the corp filter, sets radius to "1000" and reloads
            // right away. It also closes the panel and hides top_layout4.
            case R.id.check_item_text1:
                check_item_text1.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                check_item_text2.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                top_linear1.setVisibility(View.GONE);
                frame_layout.setForeground(null);
                top_layout1_text.setText("附近");
                top_layout1_text.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                corpId = "";
                radius = "1000";
                getData2();
                top_layout4.setVisibility(View.INVISIBLE);
                break;
            // Only clears radius and reveals top_layout4. No reload happens here; the next corp
            // tap in top_list is what calls getData2.
            case R.id.check_item_text2:
                radius = "";
                check_item_text1.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                check_item_text2.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                top_layout1_text.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                top_layout4.setVisibility(View.VISIBLE);
                break;
            // Works only in type 2. Opening one panel always closes the other first. isShown also
            // checks ancestor visibility, not just this view's own flag.
            case R.id.top_layout1:
                if (type == 2) {
                    top_linear2.setVisibility(View.GONE);
                    if (top_linear1.isShown()) {
                        top_linear1.setVisibility(View.GONE);
                        frame_layout.setForeground(null);
                    } else {
                        top_linear1.setVisibility(View.VISIBLE);
                        frame_layout.setForeground(getDrawable(R.color.app_black_50));
                    }
                }
                break;
            case R.id.top_layout2:
                if (type == 2) {
                    top_linear1.setVisibility(View.GONE);
                    if (top_linear2.isShown()) {
                        top_linear2.setVisibility(View.GONE);
                        frame_layout.setForeground(null);
                    } else {
                        top_linear2.setVisibility(View.VISIBLE);
                        frame_layout.setForeground(getDrawable(R.color.app_black_50));
                    }
                }
                break;
            // Applies the pending grid choice. The range check skips the -1 "none" value and any
            // index past the end of cpntMTypes. The panel closes whether or not a choice was
            // applied.
            case R.id.top_sure:
                if ((eventTypeIndex >= 0) && (eventTypeIndex <= (cpntMTypes.size() - 1))) {
                    CpntMType cpntMType = cpntMTypes.get(eventTypeIndex);
                    cpnt_m_type = cpntMType.getCpnt_m_type();
                    getData2();
                    top_layout2_text.setText(cpntMType.getCpnt_m_name());
                    top_layout2_text.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                }
                top_linear2.setVisibility(View.GONE);
                frame_layout.setForeground(null);
                break;
            // On API 23 and above the camera permission is checked and requested if missing, but
            // the scanner activity is started with request code 1 either way.
            case R.id.tv_img:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContactsSao();
                }
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    //发送消息
    private void sendMessage(int id, Object obj) {
        Message message = new Message();
        message.what = id;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Requests walk routes for the park id held in Constants. On result 0 it appends to dataLists
     * without clearing it, and it is only called once, from onCreate.
     */
    private void getData1() {
        GetFootpathAbstractRequest getFootpathAbstractRequest = new GetFootpathAbstractRequest();
        getFootpathAbstractRequest.setPark_id(Constants.app_park_id);
        vendingServiceApi.getFootpathAbstract(context, getFootpathAbstractRequest).enqueue(new Callback<GetFootpathAbstractResponse>() {
            @Override
            public void onResponse(Call<GetFootpathAbstractResponse> call, Response<GetFootpathAbstractResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetFootpathAbstractResponse getFootpathAbstractResponse = response.body();
                    int result = getFootpathAbstractResponse.getResult();
                    if (result == 0) {
                        if ((getFootpathAbstractResponse.getWalkrun() != null) && (getFootpathAbstractResponse.getWalkrun().size() > 0)) {
                            dataLists.addAll(getFootpathAbstractResponse.getWalkrun());
                        }
                        sendMessage(1, 0);
                    } else {
                        Object error = getFootpathAbstractResponse.getError();
                        String err = error.toString();
                        LogUtils.e(TAG, "error", err);
                        // A non-zero result code is logged and passed to queryCode. An
                        // unsuccessful HTTP response skips both branches and leaves the list as it
                        // is.
                        queryCode(result);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetFootpathAbstractResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Builds a venue request from the current filter fields and the global coordinates, with
     * paging set to not use has_next. Calls may overlap, and whichever response arrives last
     * decides the list contents.
     */
    private void getData2() {
        GetParkAbstractVenuesRequest getParkAbstractVenuesRequest = new GetParkAbstractVenuesRequest();
        getParkAbstractVenuesRequest.setCity(corpId);
        getParkAbstractVenuesRequest.setType(cpnt_m_type);
        getParkAbstractVenuesRequest.setRadius(radius);
        // String concatenation turns the numeric coordinate into text, so 116.4 becomes "116.4".
        getParkAbstractVenuesRequest.setLongitude(Constants.nowLongitude + "");
        getParkAbstractVenuesRequest.setLatitude(Constants.nowLatitude + "");

        Page page = new Page();
        page.setUse_has_next(false);
        getParkAbstractVenuesRequest.setPage(page);

        vendingServiceApi.getParkAbstractVenues(context, getParkAbstractVenuesRequest).enqueue(new Callback<GetParkAbstractVenuesResponse>() {
            @Override
            public void onResponse(Call<GetParkAbstractVenuesResponse> call, Response<GetParkAbstractVenuesResponse> response) {
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功" + call.request().url());
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetParkAbstractVenuesResponse getParkAbstractVenuesResponse = response.body();
                    int result = getParkAbstractVenuesResponse.getResult();
                    if (result == 0) {
                        // Clearing before adding means a successful response with no parks empties
                        // the list instead of keeping old rows.
                        dataLists.clear();
                        if ((getParkAbstractVenuesResponse.getParks() != null) && (getParkAbstractVenuesResponse.getParks().size() > 0)) {
                            dataLists.addAll(getParkAbstractVenuesResponse.getParks());
                        }
                        sendMessage(1, 0);
                    } else {
                        Object error = getParkAbstractVenuesResponse.getError();
                        String err = error.toString();
                        LogUtils.e(TAG, "error", err);
                        queryCode(result);
                    }

                }
            }

            @Override
            public void onFailure(Call<GetParkAbstractVenuesResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    //权限设置
    public void showContactsSao() {
        //判断是否有权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { //没有权限
            Constants.displayToast("请开启相机权限", context);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the camera request above. An empty grantResults array, which the platform
        // delivers when the request is interrupted, returns early.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0) {
                    return;
                }
                int request = grantResults[0];
                break;
        }

    }


    //网格适配器
    class GridListAdapter extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;
        int type = 1;//1 网格  2 列表

        /**
         * Keeps the caller's list by reference, so it sees changes made to cpntMTypes or
         * corpInfos.
         */
        public GridListAdapter(Context c, List list, int type) {
            mInflater = LayoutInflater.from(c);
            this.listItem = list;
            this.type = type;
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

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Reuses inflated views through the ViewHolder stored in the tag. The single layout
            // holds both the chip text and the list row, and the mode hides whichever one is not
            // used.
            LogUtils.v(TAG, "MyListViewBase", "getView " + position + " " + convertView);

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_filter_layout, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                //将设置好的属性保存到缓存
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Default colours are applied before the highlight check, because a recycled view may
            // still carry the highlight from another position.
            if (this.type == 1) {
                holder.itemText.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.GONE);
                CpntMType cpntMType = (CpntMType) listItem.get(position);
                holder.itemText.setText(cpntMType.getCpnt_m_name());
                holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
                holder.itemText.setBackgroundResource(R.drawable.nocheck2);
                if (eventTypeIndex == position) {
                    holder.itemText.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
                    holder.itemText.setBackgroundResource(R.drawable.bg_round_rect_blue4);
                }
            } else if (this.type == 2) {
                holder.itemText.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.VISIBLE);
                CorpInfo corpInfo = (CorpInfo) listItem.get(position);
                holder.itemText2.setText(corpInfo.getName());
                holder.itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                if (eventCorpIndex == position) {
                    holder.itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                }
            }

            final ViewHolder finalHolder = holder;
            // A new listener is attached on every bind, so it always captures the current position
            // and holder.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        // Only the parent's currently attached children are reset. Cells scrolled
                        // out of view get their style again from eventTypeIndex in getView. Each
                        // child is assumed to contain an item_text TextView.
                        int count = parent.getChildCount();
                        for (int i = 0; i < count; i++) { // 遍历每个子view
                            TextView line = (TextView) parent.getChildAt(i).findViewById(R.id.item_text);
                            line.setTextColor(ContextCompat.getColor(context, R.color.grey_color4));
                            line.setBackgroundResource(R.drawable.nocheck2);
                        }
                        finalHolder.itemText.setTextColor(ContextCompat.getColor(context, R.color.text_blue1));
                        finalHolder.itemText.setBackgroundResource(R.drawable.bg_round_rect_blue4);
                        // Only stored here; the category filter is applied when top_sure is
                        // pressed.
                        eventTypeIndex = position;
                    } else if (type == 2) {
                        int count2 = parent.getChildCount();
                        for (int i = 0; i < count2; i++) { // 遍历每个子view
                            TextView line = (TextView) parent.getChildAt(i).findViewById(R.id.item_text2);
                            line.setTextColor(ContextCompat.getColor(context, R.color.text_grey2));
                        }
                        finalHolder.itemText2.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                        eventCorpIndex = position;

                        CorpInfo corpInfo = (CorpInfo) listItem.get(position);
                        top_layout1_text.setText(corpInfo.getName());
                        top_layout1_text.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                        top_linear1.setVisibility(View.GONE);
                        frame_layout.setForeground(null);

                        // Position 0 is the placeholder, so it maps to an empty corpId. Any other
                        // position sends that corp's id. radius is left at whatever it was when
                        // getData2 is called.
                        if (position == 0) {
                            corpId = "";
                        } else {
                            corpId = corpInfo.getCorpId();
                        }
                        getData2();
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public TextView itemText2;
            public LinearLayout itemLayout;
        }
    }

    //列表适配器
    class MyListAdapter extends BaseAdapter {
        public List listItem = new ArrayList();
        private LayoutInflater mInflater;

        public MyListAdapter(Context c, List list) {
            mInflater = LayoutInflater.from(c);
            this.listItem = list;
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

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_find_list, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                //将设置好的属性保存到缓存
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String title = "", address = "";
            // Stays null when type is neither 1 nor 2, and showImageView then receives null.
            ImageInfo imageInfo = null;
            if (type == 1) {
                Walkruns walkruns = (Walkruns) listItem.get(position);
                LogUtils.e(TAG, "---------parkInfo:" + walkruns);
                title = walkruns.getName();
                address = walkruns.getAddress();
                imageInfo = walkruns.getImage();
            } else if (type == 2) {
                ParkInfo parkInfo = (ParkInfo) listItem.get(position);
                title = parkInfo.getName();
                address = parkInfo.getAddress();
                imageInfo = parkInfo.getImage();
            }
            LogUtils.e(TAG, "---------title:" + title);
            holder.itemText.setText(title);
            holder.itemText2.setText(address);

            showImageView(imageInfo, holder.itemImage);

            return convertView;
        }

        public class ViewHolder {
            public TextView itemText;
            public TextView itemText2;
            public ImageView itemImage;
        }
    }

}
