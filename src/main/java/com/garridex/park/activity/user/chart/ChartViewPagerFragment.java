/*
 * Shows one tab of a user's activity chart: a bar chart with summary figures for steps or sleep
 * (intentType 1 or 2), or duration, calories and a device list for daily sport (intentType 3).
 * newInstance packs the tab index, type and time range into arguments that onCreate reads back,
 * and onCreateView inflates once, sizes the chart and calls lazyLoad. A load runs
 * LoadDataAsyncTask, which calls getChartData, which enqueues a Retrofit request; the callback
 * stores chartInfos, draws the chart and fills the figures. Constants.chart_select_status, shared
 * by tab index, decides whether the first visible display loads, and update reloads only when the
 * host names this tab.
 */
package com.garridex.park.activity.user.chart;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseFragment;
import com.garridex.park.adapter.UserDailySportAdapter;
import com.garridex.park.api.model.ChartInfo;
import com.garridex.park.api.model.GetDailysportRequest;
import com.garridex.park.api.model.GetDailysportResponse;
import com.garridex.park.api.model.GetStepRequest;
import com.garridex.park.api.model.GetStepResponse;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.stadiums.MyListView;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.MPChartHelper;
import com.github.mikephil.charting.charts.BarChart;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  ChartViewPagerFragment extends BaseFragment {
    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    @BindView(R.id.chart_text)
    TextView chart_text;
    @BindView(R.id.chart_layout)
    LinearLayout chart_layout;
    @BindView(R.id.chart_layout1)
    LinearLayout chart_layout1;
    @BindView(R.id.chart_layout2)
    LinearLayout chart_layout2;
    @BindView(R.id.chart)
    BarChart chart;
    @BindView(R.id.block_num1)
    TextView block_num1;
    @BindView(R.id.block_num2)
    TextView block_num2;
    @BindView(R.id.block_num3)
    TextView block_num3;
    @BindView(R.id.block_num4)
    TextView block_num4;

    @BindView(R.id.block_list)
    MyListView block_list;
    @BindView(R.id.block_list_num1)
    TextView block_list_num1;
    @BindView(R.id.block_list_num2)
    TextView block_list_num2;

    private View view;
    private static String keywork;
    private boolean isHasLoadedOnce;
    private boolean isPrepared;// 标志位，标志已经初始化完成。

    private Runnable runnable;

    private String strFlag;
    /**
     * Tab index. It picks the label style in showChart, indexes Constants.chart_select_status, and
     * is sent to the server as checkTabId + 1.
     */
    private int checkTabId = 0;
    /**
     * Lets lazyLoad act only once per fragment instance. After that, new data comes only through
     * update.
     */
    private boolean isFirst = true;

    private Message messageMsg = Message.obtain();
    private boolean isRefresh = true;

    /**
     * Each successful response replaces this list. showChart returns without drawing when it is
     * null or empty.
     */
    private List<ChartInfo> chartInfos = new ArrayList<>();

    private String start_time = "";
    private String end_time = "";
    private String start_format_time = "";
    private String end_format_time = "";
    /**
     * 1 is steps, 2 is sleep and 3 is daily sport. With any other value, getChartData sends no
     * request.
     */
    private int intentType = 1;

    private UserDailySportAdapter listAdapter;
    /**
     * The same list instance is handed to listAdapter, so showDailysportTextNums clears and
     * refills it in place instead of assigning a new list.
     */
    private List dataLists = new ArrayList<>();
    private String unit = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads need the arguments bundle set by newInstance. Without it getArguments() is
        // null and these calls throw, and a missing key reads as 0 or null.
        checkTabId = getArguments().getInt("checkTabId");
        strFlag = getArguments().getString("strFlag");
        intentType = getArguments().getInt("intentType");
        start_time = getArguments().getString("start_time");
        end_time = getArguments().getString("end_time");
        start_format_time = getArguments().getString("start_format_time");
        end_format_time = getArguments().getString("end_format_time");
        context = getContext();
        mTfRegular = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the pager rebuilds this page, the first inflated view is reused, so binding, sizing
        // and the lazyLoad call below happen once per instance.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_pager_chart, container, false);
        ButterKnife.bind(this, view);

        mdialog = new MyProgressDialog(getActivity(), "", R.anim.animloading);
        // getStepData and getDailysportData parse this login info's user id as an int for each
        // request.
        userInfo = vendingServiceApi.getLoginInfo(context);
        runnable = new Runnable() {
            @Override
            public void run() {
                sendMessage(2, 0);
            }
        };

        DisplayMetrics dm = new DisplayMetrics();//获取分辨率
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) chart_layout.getLayoutParams(); //取控件当前的布局参数
        // This is integer division: a 1920-pixel-tall screen gives 1920 / 3 * 1 = 640 pixels for
        // the chart area.
        linearParams.height = dm.heightPixels / 3 * 1;// 控件的高设成屏幕3分之一
        chart_layout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        // Daily sport switches to the second figure block and labels bars in kilocalories. Steps
        // and sleep use the first block with a step unit.
        if (intentType == 3) {
            chart_layout1.setVisibility(View.GONE);
            chart_layout2.setVisibility(View.VISIBLE);
            unit = "千卡";
        } else {
            chart_layout1.setVisibility(View.VISIBLE);
            chart_layout2.setVisibility(View.GONE);
            unit = "步";
        }

        // The flag must be set before lazyLoad, which returns early until both isPrepared and the
        // inherited isVisible are true.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * This is the only place the arguments read in onCreate are written. Of the four time strings,
     * only start_time and end_time go into requests.
     */
    public static ChartViewPagerFragment newInstance(int checkTab, String str, int intentType, String start_time, String end_time, String start_format_time, String end_format_time) {
        ChartViewPagerFragment fragment = new ChartViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("checkTabId", checkTab);
        bundle.putString("strFlag", str);
        bundle.putInt("intentType", intentType);
        bundle.putString("start_time", start_time);
        bundle.putString("end_time", end_time);
        bundle.putString("start_format_time", start_format_time);
        bundle.putString("end_format_time", end_format_time);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The new range is stored on every fragment that receives the call, but only the one whose
     * checkTabId equals tabId reloads now; for example, update(2, a, b) reloads just the third
     * tab.
     */
    public void update(int tabId, String start_time, String end_time) {

        LogUtils.e("执行判断", "---->更新-->" + checkTabId + "------>");
        LogUtils.e("执行判断", "---->更新i-->" + tabId + "------>");
        LogUtils.e("执行判断", "---->更新start_time-->" + start_time + "------>end_time:" + end_time);
        LogUtils.e("执行判断", "---->更新chart_select_status-->" + Constants.chart_select_status[checkTabId]);
        this.start_time = start_time;
        this.end_time = end_time;
        if (tabId == checkTabId) {//如果设置参数的tab和当前fragment的tab相同 则开始查询数据
            new LoadDataAsyncTask().execute();
        }

    }

    /**
     * The first call after the view exists and the page is visible loads data only if this tab's
     * chart_select_status entry is 0. Every later call does nothing.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {

            if (isFirst) {
                isFirst = false;
                LogUtils.e("执行判断", "---->开始Chart_select_status-->" + Constants.chart_select_status[checkTabId]);
                if (Constants.chart_select_status[checkTabId].intValue() == 0) {
                    new LoadDataAsyncTask().execute();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posts to handler so the list refresh runs on the looper thread that handler was created on,
     * which is the thread constructing this fragment.
     */
    private void sendMessage(int what, Object obj) {
        Message m = new Message();
        m.what = what;
        m.obj = obj;
        handler.sendMessage(m);
    }

    /**
     * Message 1 refreshes listAdapter. Messages are ignored once context is null, and other codes
     * match no case.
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
     * Resets this tab's status entry to 0 before requesting, so a new fragment for this tab loads
     * on its first display. Here intentType 1 and 2 share the step request.
     */
    private void getChartData() {
        Constants.chart_select_status[checkTabId] = 0;
        boolean isStep = intentType == 1;
        boolean isSleep = intentType == 2;
        boolean isDaysport = intentType == 3;
        if (isStep | isSleep) {//步数或者睡眠
            getStepData();
        } else if (isDaysport) {// 日常运动
            getDailysportData();
        }

    }

    /**
     * Serves both steps and sleep, with type2 carrying intentType. parseInt throws before any
     * request if the user id is not an integer. This runs on the AsyncTask worker thread, but
     * enqueue returns at once and the result arrives in the callback.
     */
    private void getStepData() {

        GetStepRequest getStepRequest = new GetStepRequest();
        getStepRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        getStepRequest.setType(checkTabId + 1);
        getStepRequest.setStart(start_time);
        getStepRequest.setEnd(end_time);
        getStepRequest.setType2(intentType);
        vendingServiceApi.getStep(context, getStepRequest).enqueue(new Callback<GetStepResponse>() {
            @Override
            public void onResponse(Call<GetStepResponse> call, Response<GetStepResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");
                // The figures change only when the HTTP call succeeds and result is 0. The dialog
                // is dismissed on every path, including onFailure.
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetStepResponse getStepListResponse = response.body();
                    if (getStepListResponse.getResult() == 0) {
                        mdialog.dismiss();
                        // 查询成功
                        chartInfos = getStepListResponse.getChart();
                        showChart();
                        showStepTextNums(getStepListResponse);
                    } else {
                        mdialog.dismiss();
                        String error = getStepListResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                    }
                } else {
                    mdialog.dismiss();
                    // 查询失败
                }
            }

            @Override
            public void onFailure(Call<GetStepResponse> call, Throwable throwable) {
                LogUtils.syso(TAG, call);
                mdialog.dismiss();
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, throwable.getMessage());
                LogUtils.syso(TAG, call.request().body());
                LogUtils.syso(TAG, call.request().tag());
                LogUtils.syso(TAG, call.request().headers());
                LogUtils.syso(TAG, call.request().method());
                LogUtils.syso(TAG, throwable);
                LogUtils.syso(TAG, throwable.toString());
                LogUtils.syso(TAG, throwable.getLocalizedMessage());
                LogUtils.syso(TAG, call.request().toString());
                LogUtils.syso(TAG, call.request().newBuilder().head());
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Builds the same request as getStepData but without type2, and its success path fills the
     * daily sport block instead of the step figures.
     */
    private void getDailysportData() {
        GetDailysportRequest getDailysportRequest = new GetDailysportRequest();
        getDailysportRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        getDailysportRequest.setType(checkTabId + 1);
        getDailysportRequest.setStart(start_time);
        getDailysportRequest.setEnd(end_time);
        vendingServiceApi.getDailysport(context, getDailysportRequest).enqueue(new Callback<GetDailysportResponse>() {
            @Override
            public void onResponse(Call<GetDailysportResponse> call, Response<GetDailysportResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailysportResponse getDailysportResponse = response.body();
                    if (getDailysportResponse.getResult() == 0) {
                        mdialog.dismiss();
                        // 查询成功
                        chartInfos = getDailysportResponse.getChart();
                        showChart();
                        showDailysportTextNums(getDailysportResponse);
                    } else {
                        mdialog.dismiss();
                        String error = getDailysportResponse.getError().toString();
                        LogUtils.e(TAG, "error", error);
                    }
                } else {
                    mdialog.dismiss();
                    // 查询失败
                }

            }

            @Override
            public void onFailure(Call<GetDailysportResponse> call, Throwable throwable) {
                LogUtils.syso(TAG, call);
                mdialog.dismiss();
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, throwable.getMessage());
                LogUtils.syso(TAG, call.request().body());
                LogUtils.syso(TAG, call.request().tag());
                LogUtils.syso(TAG, call.request().headers());
                LogUtils.syso(TAG, call.request().method());
                LogUtils.syso(TAG, throwable);
                LogUtils.syso(TAG, throwable.toString());
                LogUtils.syso(TAG, throwable.getLocalizedMessage());
                LogUtils.syso(TAG, call.request().toString());
                LogUtils.syso(TAG, call.request().newBuilder().head());
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Sets block_num1 to the step count, block_num2 to the speed, block_num3 to the formatted
     * duration and block_num4 to the distance divided by 1000, shown with two decimals.
     */
    private void showStepTextNums(GetStepResponse getDailysportResponse) {

        block_num1.setText("" + getDailysportResponse.getStep());
        long time = getDailysportResponse.getTime();
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df2 = new DecimalFormat("0.00");
        double distance = getDailysportResponse.getDistance() / 1000.0F;
        // Guards the division below. When time or distance is 0, block_num2 shows a speed of 0.00.
        if (time == 0 || getDailysportResponse.getDistance() == 0) {
            block_num2.setText("" + df.format(0));
        } else {
            // 速度 = 公里数 / 小时数
            double hours = new BigDecimal(Double.toString(time))
                    .divide(new BigDecimal(Double.toString(3600.0)), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Example: time 1800 and distance 3000 give hours = 1800 / 3600 = 0.5000 (four
            // decimals, rounded half up) and distance 3.0, so the speed is 3.0 / 0.5 = 6.0000,
            // shown as 6.00. The double distance goes into BigDecimal as its exact binary value,
            // while time goes through Double.toString.
            double speedd = new BigDecimal(distance)
                    .divide(new BigDecimal(hours), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
            block_num2.setText("" + df.format(speedd));
        }
        // Unlike block_num2, this line always runs, formatting the raw time even when it is 0.
        block_num3.setText(Constants.formatMillisecond3(getDailysportResponse.getTime()));
        block_num4.setText("" + df2.format(distance));
    }

    private void showDailysportTextNums(GetDailysportResponse getDailysportResponse) {
        // The text is cleared first, so a null or empty time from this response leaves the field
        // blank instead of keeping the previous figure.
        block_list_num1.setText("");
        if (getDailysportResponse.getTime() != null && !getDailysportResponse.getTime().equals("")) {
            // Here time arrives as a string and must parse as an int before formatMillisecond4
            // formats it.
            block_list_num1.setText(Constants.formatMillisecond4(Integer.parseInt(getDailysportResponse.getTime())));
        }
        block_list_num2.setText(getDailysportResponse.getConsume() != null ? getDailysportResponse.getConsume() : "");

        // The adapter is created once around dataLists. Later calls only refill that list and post
        // message 1 to redraw.
        if (listAdapter == null) {
            listAdapter = new UserDailySportAdapter(context, dataLists);
            block_list.setAdapter(listAdapter);
        }
        dataLists.clear();
        // With no devices in the response, the list stays empty after the clear above, so earlier
        // rows disappear.
        if (getDailysportResponse.getDevices() != null) {
            dataLists.addAll(getDailysportResponse.getDevices());
        }
        sendMessage(1, 0);
    }

    private void showChart() {
        // An empty or null result leaves the chart showing whatever it drew before.
        if (chartInfos == null) {
            return;
        }
        if (chartInfos.size() == 0) {
            return;
        }

        try {
            List<String> labels = new ArrayList<>();
            List<Float> strList = new ArrayList<>();
            for (ChartInfo chartInfo : chartInfos) {
                // Null entries are skipped, so labels and values stay paired but there can be
                // fewer bars than chartInfos.size().
                if (chartInfo == null) continue;
                String str = "";
                if (chartInfo.getAbscissa() != null && !chartInfo.getAbscissa().equals("")) {
                    str = chartInfo.getAbscissa();
                    // Tabs 1 and 2 reparse the abscissa with dateFormat8 and print it with
                    // dateFormat9. Tab 0 appends the hour character, so "8" becomes "8时". Other
                    // tabs keep the raw text, and an empty abscissa gives an empty label.
                    boolean isChart1 = checkTabId == 1;
                    boolean isChart2 = checkTabId == 2;
                    if (isChart1 | isChart2) {
                        Date date = Constants.dateFormat8.parse(str);
                        str = Constants.dateFormat9.format(date);
                    } else if (checkTabId == 0) {
                        str = str + "时";
                    }
                }
                labels.add(str);
                strList.add(Float.valueOf(chartInfo.getOrdinate()));
            }
            MPChartHelper.setBarChart(chart, labels, strList, "", 12f, null, unit);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步任务
     */
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public LoadDataAsyncTask() {

        }

        /**
         * Waits one second on the worker thread and then calls getChartData there. An interrupt
         * skips the load, and onPostExecute ignores the result string.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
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
