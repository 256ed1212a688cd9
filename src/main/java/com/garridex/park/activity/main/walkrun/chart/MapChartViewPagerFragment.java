/*
 * Shows walk or run totals (count, duration, distance) and a record list for one tab and date
 * range, merging the server response with records stored on the device, and opens a full-screen
 * popup with a record's image and figures when a row is tapped. newInstance packs the arguments,
 * onCreate reads them back, and onCreateView inflates the layout once and calls lazyLoad. lazyLoad
 * and update start LoadDataAsyncTask, which calls getChartData and then getUserWalkrun. A
 * successful response goes to showUserWalkrunNums, which refills dataLists and posts message 1 so
 * the handler refreshes the adapter. A row click stores its figures and image in fragment fields
 * before building the popup, which reads them; the popup sets mapScreenShotPath, which the QQ
 * share methods then send.
 */
package com.garridex.park.activity.main.walkrun.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.WelcomeActivity;
import com.garridex.park.activity.base.BaseFragment;
import com.garridex.park.api.model.ChartInfo;
import com.garridex.park.api.model.GetUserWalkrunRequest;
import com.garridex.park.api.model.GetUserWalkrunResponse;
import com.garridex.park.api.model.ImageInfo;
import com.garridex.park.api.model.PostUserWalkrunRequest;
import com.garridex.park.api.model.RecordInfo;
import com.garridex.park.myview.MyPopupView;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.qqUtils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapChartViewPagerFragment extends BaseFragment {

    private static String keywork;
    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    /**
     * Cached root view. Later onCreateView calls return it, so inflation, ButterKnife binding and
     * the setup below it run only on the first call.
     */
    private View view;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.popup_num1)
    TextView popup_num1;
    @BindView(R.id.popup_num2)
    TextView popup_num2;
    @BindView(R.id.popup_num3)
    TextView popup_num3;

    /**
     * Created on the first successful load and bound to dataLists, so later loads only refill the
     * list and notify it.
     */
    private MyListAdapter listAdapter;
    /**
     * Tab index. It indexes Constants.chart_select_status and is sent as the request type plus
     * one, so tab 0 asks for type 1.
     */
    private int checkTabId = 0;

    private boolean isHasLoadedOnce;
    /**
     * Set only after the views are bound; lazyLoad returns early until then, so it cannot touch
     * unbound views.
     */
    private boolean isPrepared;
    /**
     * Cleared on the first pass through lazyLoad, so visibility changes start at most one initial
     * load.
     */
    private boolean isFirst = true;

    private String strFlag;
    private Message messageMsg = Message.obtain();

    private boolean isRefresh = true;
    private List<ChartInfo> chartInfos = new ArrayList<>();

    /**
     * Day bounds parsed with Constants.dateFormat6 to filter local records and sent unchanged as
     * the request start and end; update() replaces both.
     */
    private String start_time = "";
    private String end_time = "";
    private String start_format_time = "";
    private String end_format_time = "";
    /**
     * Sent as type2 and passed to Constants.getUserSportData to pick local records; the default 1
     * is overwritten by the arguments in onCreate.
     */
    private int intentType = 1;

    /**
     * The same list object is handed to MyListAdapter, so the clear and addAll calls in
     * showUserWalkrunNums change what the list shows once notifyDataSetChanged runs.
     */
    private List dataLists = new ArrayList();
    private String unit = "";

    public MapChartViewPagerFragment() {
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static MapChartViewPagerFragment newInstance(int checkTabId, String strFlag, int intentType,
                                                        String start_time, String end_time,
                                                        String start_format_time, String end_format_time) {
        MapChartViewPagerFragment fragment = new MapChartViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("checkTabId", checkTabId);
        bundle.putString("strFlag", strFlag);
        bundle.putInt("intentType", intentType);
        bundle.putString("start_time", start_time);
        bundle.putString("end_time", end_time);
        bundle.putString("start_format_time", start_format_time);
        bundle.putString("end_format_time", end_format_time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be built through newInstance; without arguments getArguments()
        // returns null and these reads throw.
        checkTabId = getArguments().getInt("checkTabId");
        strFlag = getArguments().getString("strFlag");
        intentType = getArguments().getInt("intentType");
        start_time = getArguments().getString("start_time");
        end_time = getArguments().getString("end_time");
        start_format_time = getArguments().getString("start_format_time");
        end_format_time = getArguments().getString("end_format_time");
        // The inherited context field must be set here because onCreateView, the handler and the
        // request code all read it.
        context = getContext();
        mTfRegular = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
    }

    //在这里实现Fragment数据的缓加载.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        }
        //程序第一次创建的时候，view会先为null，然后创建好view
        //程序切换别的页卡后，view会存到缓存里，在切换到此页卡时，view不会为null
        view = inflater.inflate(R.layout.fragment_pager_chart_map, container, false);
        ButterKnife.bind(this, view);
        mdialog = new MyProgressDialog(getActivity(), "", R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);
        runnable = new Runnable() {
            @Override
            public void run() {
                sendMessage(2, 0);
            }
        };
        // Set before the lazyLoad call below so that call can pass its guard if the fragment is
        // already visible.
        isPrepared = true;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        lazyLoad();
        return view;
    }

    /**
     * Always stores the new range, but starts a request only when notifiTab equals this fragment's
     * tab. For example, notifiTab 1 sent to the fragment for tab 0 only saves the dates, which
     * later requests from this fragment then use.
     */
    public void update(int notifiTab, String start_time, String end_time) {

        LogUtils.e("执行判断", "---->更新-->"+checkTabId+"------>");
        LogUtils.e("执行判断", "---->更新i-->"+notifiTab+"------>");
        LogUtils.e("执行判断", "---->更新start_time-->"+start_time+"------>end_time:"+end_time);
        LogUtils.e("执行判断", "---->更新chart_select_status-->"+Constants.chart_select_status[checkTabId]);
        this.start_time = start_time;
        this.end_time = end_time;
        if(notifiTab == checkTabId){
            new LoadDataAsyncTask().execute();
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Loads only when the views are bound and the inherited isVisible flag is set; otherwise
        // the call does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirst) {
            isFirst = false;
            LogUtils.e("执行判断", "---->开始Chart_select_status-->"+Constants.chart_select_status[checkTabId]);
            // A nonzero status for this tab skips the initial load. getChartData resets the entry
            // to 0 before each request.
            if(Constants.chart_select_status[checkTabId] == 0){
                new LoadDataAsyncTask().execute();
            }
        }
    }

    /**
     * Builds a fresh Message on each call, because a Message already queued cannot be sent again.
     */
    private void sendMessage(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * A Handler built without a Looper is tied to the thread that creates the fragment, so the
     * adapter refresh runs there, whichever thread posted the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages once context is gone, so no view work happens without a context.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                // Posted by showUserWalkrunNums after dataLists is refilled; the list is notified
                // and then passed to Constants.setListViewHeight.
                case 1:
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        Constants.setListViewHeight(context, list_view, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable runnable;

    /**
     * Runs on the AsyncTask worker thread. It resets this tab's status entry, then enqueues the
     * request, which returns without waiting for the reply.
     */
    private void getChartData() {
        Constants.chart_select_status[checkTabId] = 0;
        getUserWalkrun();
    }

    /**
     * 跑步/走步数据获取
     */
    private void getUserWalkrun() {
        GetUserWalkrunRequest request = new GetUserWalkrunRequest();
        // A null or empty user id sends no request, and the totals and list keep their previous
        // contents.
        if (userInfo.getUserId()!=null&&!userInfo.getUserId().equals("")) {
            // Integer.parseInt throws NumberFormatException if the stored id is not numeric.
            request.setUser_id(Integer.parseInt(userInfo.getUserId()));
            request.setType2(intentType);
            request.setType(checkTabId+1);
            request.setStart(start_time);
            request.setEnd(end_time);
            /**
             * 跑步/走步数据获取
             */
            vendingServiceApi.getUserWalkrun(context, request)
                    .enqueue(new Callback<GetUserWalkrunResponse>() {
                        @Override
                        public void onResponse(Call<GetUserWalkrunResponse> call, Response<GetUserWalkrunResponse> response) {
                            LogUtils.syso(TAG, call.request().url());
                            LogUtils.d(TAG,"--->", "response.isSuccessful() :- " + response.isSuccessful());
                            // A non-success HTTP status is ignored. Result 0 means the data is
                            // usable; any other code is logged and handed to the inherited
                            // queryCode.
                            if (response.isSuccessful()) {
                                GetUserWalkrunResponse lecturePathsResponse = response.body();
                                if (lecturePathsResponse.getResult() == 0) {
                                    showUserWalkrunNums(lecturePathsResponse);

                                } else {
                                    String temp = lecturePathsResponse.getError().toString();
                                    LogUtils.e(TAG, "error", temp);
                                    queryCode(lecturePathsResponse.getResult());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetUserWalkrunResponse> call, Throwable e) {
                            LogUtils.syso(TAG, call);
                            LogUtils.syso(TAG, call.request().url());
                            LogUtils.syso(TAG, e);
                            LogUtils.d(TAG,"--->", "查询失败");
                        }
                    });
        }
    }

    /**
     * Adds local records that start inside [start_time, end of end_time's day) to the server
     * figures, then rebuilds the list with server records first and local records after them.
     */
    private void showUserWalkrunNums(GetUserWalkrunResponse response) {
        List<PostUserWalkrunRequest> data = Constants.getUserSportData(context, userInfo.getUserId(), intentType, 1);
        int locatl_count = 0;
        int local_kilo = 0;
        int local_time = 0;
        List<RecordInfo> localRecordInfoList = new ArrayList<>();
        try {
            // The range bounds use dateFormat6, while record starts use dateFormat. Any
            // ParseException ends the loop; records added before it still count toward the totals
            // and the list.
            Date dateStart = Constants.dateFormat6.parse(start_time);
            Date dateEnd = Constants.dateFormat6.parse(end_time);
            if (data.size() > 0) {
                for (PostUserWalkrunRequest postUserWalkrunRequest : data) {
                    LogUtils.e(TAG,"---------PostUserWalkrunRequest:\n"+postUserWalkrunRequest);
                    Date date = Constants.dateFormat.parse(postUserWalkrunRequest.getStart());
                    // The range runs from 00:00 of the start day to the end of the end day.
                    if (date.getTime() >= dateStart.getTime() && date.getTime() < dateEnd.getTime() + 24 * 60 * 60 * 1000L) {
                        local_kilo += postUserWalkrunRequest.getKilo();
                        local_time += postUserWalkrunRequest.getDuration();

                        RecordInfo recordInfo = new RecordInfo();
                        recordInfo.setDate(postUserWalkrunRequest.getStart());
                        recordInfo.setImage((new ImageInfo(postUserWalkrunRequest.getLocalImagePath())));
                        recordInfo.setIsLocal(1);
                        recordInfo.setKilo(postUserWalkrunRequest.getKilo());
                        recordInfo.setTime(postUserWalkrunRequest.getDuration());

                        localRecordInfoList.add(recordInfo);
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The local count is taken from the filtered list, so local records outside the range are
        // not counted.
        locatl_count = localRecordInfoList.size();
        // The count is the server count plus the local count; for example, 4 from the server and 2
        // local records shows 6.
        popup_num3.setText("" + (response.getCount() + locatl_count)); //次数
        // The cast to float comes before the division so fractions remain. For example, 2500 from
        // the server plus 500 local gives 3000, which is 3.0 after dividing by 1000.
        float kilometers = ((float) (response.getKilo() + local_kilo)) / 1000;
        // The server and local durations are summed first and formatted once through
        // Constants.formatMillisecond3.
        popup_num2.setText(Constants.formatMillisecond3(response.getTime() + local_time));//用时
        popup_num1.setText("" + Constants.dfkm.format(kilometers));//公里

        // The adapter is built only once; later calls reuse it because it holds the same dataLists
        // reference.
        if (listAdapter == null) {
            listAdapter = new MyListAdapter(context, dataLists);
            list_view.setAdapter(listAdapter);
        }
        // The list is cleared before refilling, so a response with no records and no local matches
        // leaves an empty list.
        dataLists.clear();
        if(response.getRecord()!=null&&response.getRecord().size()>0) {
            dataLists.addAll(response.getRecord());
        }
        if (localRecordInfoList.size() > 0) {
           dataLists.addAll(localRecordInfoList);
        }

        // The adapter refresh goes through the handler rather than being called here.
        sendMessage(1, 0);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Renders each RecordInfo in the shared list as a row showing date, distance, duration and
     * image, and sets each row's click action to open the detail popup.
     */
    class MyListAdapter extends BaseAdapter {

        public List listItem = new ArrayList();
        private LayoutInflater mInflater;
        public DisplayImageOptions options = Constants.getImageLoader();

        public MyListAdapter(Context context, List listItem) {
            mInflater = LayoutInflater.from(context);
            this.listItem = listItem;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty instead of throwing.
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
            // General ListView optimization code.
            final ViewHolder holder;
            // Inflates and finds child views only for new rows; recycled rows reuse the ViewHolder
            // stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listitem_record, null);
                holder = new ViewHolder();
                holder.itemText1 = (TextView) convertView.findViewById(R.id.item_text1);
                holder.itemText2 = (TextView) convertView.findViewById(R.id.item_text2);
                holder.itemText3 = (TextView) convertView.findViewById(R.id.item_text3);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every element is cast to RecordInfo, so anything else placed in dataLists would
            // throw ClassCastException here.
            final RecordInfo recordInfo = (RecordInfo) listItem.get(position);
            String begintime = recordInfo.getDate();
            try {
                // If the date fails to parse, itemText1 keeps the text left by the row this view
                // last showed.
                Date date = Constants.dateFormat.parse(begintime);
                holder.itemText1.setText(Constants.dateFormat12.format(date)); //日期
            } catch (ParseException e) {
                e.printStackTrace();
            }

            double kilometers = recordInfo.getKilo() / 1000;
            holder.itemText2.setText("" + Constants.dfkm.format(kilometers)); //公里数
            LogUtils.e(TAG, "------recordInfo.getTime():" + recordInfo.getTime());
            holder.itemText3.setText(Constants.formatMillisecond3(recordInfo.getTime())); //用时


            final ImageInfo imageInfo = recordInfo.getImage();
            LogUtils.e(TAG, "------ImageInfo:" + imageInfo);
            if (recordInfo.getId() > 0) {
                showImageView(recordInfo.getImage(), holder.itemImage, 2);
            } else {
                // With no image info, nothing is loaded, and a recycled row keeps its previous
                // picture.
                if (recordInfo.getImage() != null) {
                    String image_url = recordInfo.getImage().getThumb_url();
                    if (image_url == null || image_url.equals("")) {
                        image_url = "drawable://2131165496";
                    } else {
                        image_url = "file://" + image_url;
                    }
                    ImageLoader.getInstance().displayImage(image_url, holder.itemImage, options);
                }
            }


            // Speed is distance over time in hours, with hours rounded to 4 decimals. For example,
            // 1800 seconds gives 0.5 h, and 3 km over 0.5 h gives 6.0. The zero checks stop a
            // division by zero.
            long use_time = recordInfo.getTime();//秒
            // df formats the speed with two decimals inside the click listener below.
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormat averageSpeedformat = new DecimalFormat("0.00");
            double speed;
            if (use_time != 0 && recordInfo.getKilo() != 0) {
                BigDecimal _time = new BigDecimal(Double.toString(use_time));
                BigDecimal _h = new BigDecimal(Double.toString(3600));
                double h = _time.divide(_h, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                BigDecimal _kilo = new BigDecimal(kilometers);
                BigDecimal _speed = new BigDecimal(h);
                speed = _kilo.divide(_speed, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                speed = 0;
            }

            // A new listener is set on every bind, so a recycled view always opens the popup for
            // the record it currently shows. The fields must be set before popSportImagePopupView
            // because the popup constructor reads them.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempTextView1 = holder.itemText3.getText().toString();
                    tempTextView2 = "" + df.format(speed);
                    tempTextView3 = holder.itemText2.getText().toString();
                    mapScreenShotImageInfo = imageInfo;
                    popSportImagePopupView();

                }
            });

            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText1;
            public TextView itemText2;
            public TextView itemText3;
            public TextView itemText4;
            public TextView itemText5;
            public ImageView itemImage;
        }

    }

    /**
     * Hand-off from a row click to SportImagePopupView: 1 holds the duration text, 2 the speed and
     * 3 the distance text, in that order.
     */
    private String tempTextView1;
    private String tempTextView2;
    private String tempTextView3;

    /**
     * Builds a new popup on each click and shows it filling the host activity's popup_view.
     */
    private void popSportImagePopupView() {
        mySportImagePopupView = new SportImagePopupView(getContext());
        // 显示窗口
        mySportImagePopupView.showAtLocation((View) getActivity().findViewById(R.id.popup_view),
                Gravity.FILL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Full-screen popup for one record. It reads the fragment's hand-off fields and image info in
     * its constructor, and its own popup_num fields shadow the fragment's bound views of the same
     * names.
     */
    class SportImagePopupView extends PopupWindow {
        private View view;
        private Context mContext;
        private TextView popup_title;
        private TextView popup_close;
        private ImageView popup_share;
        private TextView popup_num1;
        private TextView popup_num2;
        private TextView popup_num3;
        private ImageView popup_image;

        public SportImagePopupView(final Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.sport_image_popup_view, null);
            this.mContext = context;
            popup_title = (TextView) view.findViewById(R.id.popup_title);
            popup_close = (TextView) view.findViewById(R.id.popup_close);
            popup_share = (ImageView) view.findViewById(R.id.popup_share);
            popup_image = (ImageView) view.findViewById(R.id.popup_image);

            popup_num1 = (TextView) view.findViewById(R.id.popup_num1);
            popup_num2 = (TextView) view.findViewById(R.id.popup_num2);
            popup_num3 = (TextView) view.findViewById(R.id.popup_num3);
            popup_num1.setText(tempTextView1);
            popup_num2.setText(tempTextView2);
            popup_num3.setText(tempTextView3);

            // Uses the same server-or-local image choice as the list rows, but also stores the
            // chosen URI in mapScreenShotPath for the QQ share methods. A null image info leaves
            // that path unchanged.
            ImageInfo imageInfo = mapScreenShotImageInfo;
            if (imageInfo != null) {
                if (imageInfo.getId() > 0) {
                    mapScreenShotPath = showImageView(imageInfo, 2);
                    ImageLoader.getInstance().displayImage(mapScreenShotPath, popup_image, options);
                } else {
                    String path = imageInfo.getThumb_url();
                    if (path == null || path.equals("")) {
                        mapScreenShotPath = "drawable://2131165496";
                    } else {
                        mapScreenShotPath = "file://" + path;
                    }
                    ImageLoader.getInstance().displayImage(mapScreenShotPath, popup_image, options);
                }
            }
            popup_share.setVisibility(View.GONE);

            // 设置按钮监听
            popup_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

            popup_share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popShareOptionsView();
                }
            });

            // Outside touches, together with the focusable flag set below, let the popup close
            // when the user taps outside it.
            this.setOutsideTouchable(true);
            // The dismiss handler casts mContext to Activity, so the popup must be built with an
            // activity context, as getContext() of an attached fragment is.
            this.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                    params.alpha = 1.0f;
                    ((Activity) mContext).getWindow().setAttributes(params);
                }
            });

            this.setContentView(view);
            // 设置弹出窗体的高
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的宽
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);

            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 设置popWindow的显示和消失动画
            this.setAnimationStyle(R.style.take_photo_anim);
        }
    }

    private SportImagePopupView mySportImagePopupView;

    /**
     * Shows the share chooser at the bottom of popup_view, with onShareClickListener receiving the
     * option clicks.
     */
    private void popShareOptionsView() {
        MyPopupView myPopupView = new MyPopupView(getContext(), onShareClickListener, 1);
        // 显示窗口
        myPopupView.showAtLocation((View) getActivity().findViewById(R.id.popup_view),
                Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Dispatches on the clicked option's view id. Each branch first checks that the matching
     * client app is installed and shows a toast instead of sharing if it is not.
     */
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Friend chat versus timeline is decided by the boolean passed to shareToWX.
                case R.id.pop_layout1://微信好友
                    LogUtils.d(TAG, "------>pop_layout1");

                    if (ApplyUtils.isWeixinAvilible(context)) {
                        mTargetScene = SendMessageToWX.Req.WXSceneSession;
                        shareToWX(true);
                    } else {
                        Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.pop_layout2://微信朋友圈
                    LogUtils.d(TAG, "------>pop_layout2");
                    if (ApplyUtils.isWeixinAvilible(context)) {
                        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                        shareToWX(false);
                    } else {
                        Toast.makeText(context, "请下载安装微信客户端", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.pop_layout3://QQ好友
                    LogUtils.d(TAG, "------>pop_layout3");

                    if (ApplyUtils.isQQClientAvailable(context)) {
                        // shareType stays 1 here, so qqShareListener.onCancel shows its toast;
                        // only value 5 suppresses it.
                        shareType = 1;
                        shareToQQ();
                    } else {
                        Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.pop_layout4://QQ空间
                    LogUtils.d(TAG, "------>pop_layout4");
                    if (ApplyUtils.isQQClientAvailable(context)) {
                        shareType = 1;
                        shareToQzone();
                    } else {
                        Toast.makeText(context, "请下载安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Receives QQ SDK callbacks and reports cancel, completion or error through Util toasts; each
     * one casts context to Activity.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (shareType != 5)
            {
                Util.toastMessage((Activity) context, "onCancel: ");
            }
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage((Activity) context, "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage((Activity) context, "onError: " + e.errorMessage, "uiError");
        }
    };

    /**
     * Sends mapScreenShotPath as the local image, so the share uses whichever image the last popup
     * chose, or the empty string if no popup has opened. If WelcomeActivity.mTencent is null, the
     * posted call does nothing.
     */
    private void shareToQQ() {
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", mapScreenShotPath);
        bundle.putString("appName", getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        LogUtils.e("mTencent", "----------------------->" + WelcomeActivity.mTencent);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (WelcomeActivity.mTencent != null)
                    WelcomeActivity.mTencent.shareToQQ((Activity) context, bundle, qqShareListener);
            }
        });
    }

    /**
     * Same as shareToQQ apart from the extra cflag entry and the shareToQzone call.
     */
    private void shareToQzone() {
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", mapScreenShotPath);
        bundle.putString("appName", getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 1);

        LogUtils.e(TAG, "mTencent", "----------------------->" + WelcomeActivity.mTencent);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (WelcomeActivity.mTencent != null)
                    WelcomeActivity.mTencent.shareToQzone((Activity) context, bundle, qqShareListener);
            }
        });
    }

    /**
     * Works on a new thread because decoding and scaling the bitmap is slow. It scales a 150x150
     * thumbnail from R.drawable.ic_icon, converts it to bytes, picks the scene from isShareFriend,
     * and sends the request through api, which onCreateView must have created.
     */
    public void shareToWX(final boolean isShareFriend) {
        // 获取bitmap
        new Thread() {
            @Override
            public void run() {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon);

                WXImageObject imgObj = new WXImageObject(bmp);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                Bitmap thumb_bmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumb_bmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }.start();
    }

    /**
     * Makes a transaction tag by appending the current millisecond time to the type; for example,
     * "img" and 1234 give "img1234", and a null type gives the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    //微信分享
    private ImageInfo mapScreenShotImageInfo = new ImageInfo();
    /**
     * Empty until a popup sets it; the QQ share methods send this value as the image path.
     */
    private String mapScreenShotPath = "";
    private int shareType = 1;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Created in onCreateView; shareToWX uses it.
     */
    private IWXAPI api;

    /**
     * Moves loading off the main thread. Each execute() uses a new instance because an AsyncTask
     * can run only once. The returned string is not used by onPostExecute.
     */
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {


        public LoadDataAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Waits one second before requesting; if interrupted, getChartData is skipped and
                // no request is sent.
                Thread.sleep(1000);
                getChartData();
                return "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
