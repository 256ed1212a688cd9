/*
 * One chart page of the pager: it reads its tab index, query type and time range from its
 * arguments, shows either the step panel or the daily-sport panel, and the first time it is
 * visible runs a background task that sends a step or daily-sport request for that range. A
 * successful reply replaces chartInfos, redraws the bar chart through MPChartHelper and fills the
 * summary text. Daily-sport device rows go into dataLists, and the list is refreshed through the
 * handler. Constants.chart_select_status, indexed by tab, gates the first load and is reset to 0
 * on every fetch. update lets the host change the range and reload the matching tab.
 */
package com.garridex.park.user.chart;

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
import retrofit2.Response;

public class ChartViewPagerFragment extends BaseFragment {

    //各种初始化参数
    private View view;
    /**
     * Set once onCreateView has bound the views; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    /**
     * Lets lazyLoad start at most one load; later reloads come only through update.
     */
    private boolean isFirst = true;
    private Message messageMsg = Message.obtain();
    private boolean isRefresh = true;
    private static String keywork;
    private boolean isHasLoadedOnce;
    private UserDailySportAdapter listAdapter;
    private Runnable runnable;

    //传递过来的参数
    private int checkTabId = 0;
    private String strFlag;
    /**
     * Replaced wholesale by each successful reply and read by showChart.
     */
    private List<ChartInfo> chartInfos = new ArrayList<>();
    private String start_time = "";
    private String end_time = "";
    private String start_format_time = "";
    private String end_format_time = "";
    /**
     * 1 and 2 request step data; 3 requests daily-sport data and switches to the second panel and
     * its unit.
     */
    private int intentType = 1;
    //绑定的控件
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

    /**
     * Shared by reference with listAdapter, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List dataLists = new ArrayList();

    /**
     * Packs every parameter into the arguments bundle that onCreate reads back; tabId also indexes
     * Constants.chart_select_status and is sent as the request type plus one.
     */
    public static ChartViewPagerFragment newInstance(int tabId, String strFlag, int type, String start_time, String end_time, String start_format_time, String end_format_time) {
        ChartViewPagerFragment fragment = new ChartViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("checkTabId", tabId);
        args.putString("strFlag", strFlag);
        args.putInt("intentType", type);
        args.putString("start_time", start_time);
        args.putString("end_time", end_time);
        args.putString("start_format_time", start_format_time);
        args.putString("end_format_time", end_format_time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkTabId = getArguments().getInt("checkTabId");
        strFlag = getArguments().getString("strFlag");
        // Falls back to 0 when the key is absent, unlike the field's initial 1; 0 matches no
        // branch in getChartData, so no request would be sent.
        intentType = getArguments().getInt("intentType", 0);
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

        // Returns the view built earlier, so a recreated page is not inflated, bound or loaded
        // again.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_pager_chart, container, false);
        ButterKnife.bind(this, view);

        //创建dialog
        mdialog = new MyProgressDialog(getActivity(), "", R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);

        runnable = new Runnable() {
            @Override
            public void run() {
                sendMessage(2, 0);
            }
        };
        //屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) chart_layout.getLayoutParams(); //取图表布局当前的布局参数
        // Integer division: a screen 1920 pixels high gives a chart 640 pixels high.
        linearParams.height = metrics.heightPixels / 3 * 1;// 图表高度设为屏幕高度的三分之一
        chart_layout.setLayoutParams(linearParams); //使设置好的布局参数应用到图表布局

        // Type 3 shows the second panel with the calorie unit; every other type shows the first
        // panel with the step unit.
        if (intentType == 3) {
            chart_layout1.setVisibility(View.GONE);
            chart_layout2.setVisibility(View.VISIBLE);
            unit = "千卡";
        } else {
            chart_layout1.setVisibility(View.VISIBLE);
            chart_layout2.setVisibility(View.GONE);
            unit = "步";
        }

        // Set before lazyLoad so a page that is already visible when its view is built starts
        // loading now.
        isPrepared = true;

        lazyLoad();

        return view;
    }

    /**
     * Stores the new range on every page but reloads only when DataChangeIndex equals this page's
     * tab, so the host can pass a range change to all pages and only the matching tab fetches.
     */
    public void update(int DataChangeIndex, String startTime, String endTime) {
        LogUtils.e("执行判断", "---->更新-->" + checkTabId + "------>");

        LogUtils.e("执行判断", "---->更新i-->" + DataChangeIndex + "------>");

        LogUtils.e("执行判断", "---->更新start_time-->" + startTime + "------>end_time:" + endTime);

        LogUtils.e("执行判断", "---->更新chart_select_status-->" + Constants.chart_select_status[checkTabId]);

        start_time = startTime;
        end_time = endTime;

        if (DataChangeIndex == checkTabId) {
            new LoadDataAsyncTask().execute();
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Skips until the views are bound and the page is visible.
        if (!isPrepared || !isVisible) {
            return;
        }

        if (isFirst) {
            isFirst = false;

            LogUtils.e("执行判断", "---->开始Chart_select_status-->" + Constants.chart_select_status[checkTabId]);

            // Loads only when this tab's status is 0; getChartData writes 0 back before it
            // fetches.
            if (Constants.chart_select_status[checkTabId] == 0) {
                //任务异步执行
                new LoadDataAsyncTask().execute();
            }
        }
    }


    /**
     * Waits one second on a worker thread, then calls getChartData. The request is queued with
     * Retrofit's enqueue, so the task ends once it is queued and the UI work happens in the
     * callbacks; the returned string is not used.
     */
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {

        //后台任务执行之前调用
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //后台任务执行的方法，完成后台任务
        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
                getChartData();
                return "seccess";
            } catch (InterruptedException e) {
                // An interrupted sleep skips the fetch and returns null.
                e.printStackTrace();
            }
            return null;
        }

        //后台任务执行完毕后调用，result参数是doInBackground返回的数据
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Routes UI updates through handler, so they run on the looper of the thread that created the
     * fragment.
     */
    private void sendMessage(int flag, Object obj) {
        Message mesSage = new Message();
        mesSage.what = flag;
        mesSage.obj = obj;
        handler.sendMessage(mesSage);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages once context is null.
            if (context == null) {
                return;
            }

            switch (msg.what) {
                // Sent by showDailysportTextNums after it refills dataLists, by which point
                // listAdapter exists.
                case 1:
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Resets this tab's status to 0, then picks the endpoint by intentType: 1 or 2 goes to
     * getStepData, 3 to getDailysportData, and any other value sends nothing.
     */
    private void getChartData() {
        Constants.chart_select_status[checkTabId] = 0;

        boolean dayFlag = intentType == 1;
        boolean weekFlag = intentType == 2;

        if (dayFlag | weekFlag) {
            getStepData();
        } else if (intentType == 3) {
            getDailysportData();
        }
    }

    private void getStepData() {
        GetStepRequest getStepRequest = new GetStepRequest();

        // userId must be a decimal integer string, otherwise parseInt throws NumberFormatException
        // before any request is made.
        getStepRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        // Tab positions start at 0 and request types at 1, so tab 2 sends type 3.
        getStepRequest.setType(checkTabId + 1);
        getStepRequest.setStart(start_time);
        getStepRequest.setEnd(end_time);
        // intentType 1 and 2 share this endpoint and are told apart by type2.
        getStepRequest.setType2(intentType);

        vendingServiceApi.getStep(context, getStepRequest).enqueue(new retrofit2.Callback<GetStepResponse>() {
            @Override
            public void onResponse(Call<GetStepResponse> call, Response<GetStepResponse> response) {
                LogUtils.syso(TAG, call.request().url());

                LogUtils.d(TAG, "LoginResponse", "--->：查询成功");
                // The dialog is dismissed on every outcome: success, error result, HTTP failure
                // and network failure.
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetStepResponse responseObj = response.body();
                    // A result of 0 marks success; only then are the chart and summary replaced,
                    // otherwise the previous ones stay on screen.
                    if ((responseObj.getResult()) == 0) {
                        mdialog.dismiss();

                        // Must come before showChart, which reads the field rather than taking a
                        // parameter.
                        chartInfos = responseObj.getChart();
                        showChart();

                        showStepTextNums(responseObj);
                    } else {
                        mdialog.dismiss();
                        String error = responseObj.getError().toString();
                        LogUtils.e(TAG, "error", error);
                    }
                } else {
                    //请求失败
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetStepResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                //请求失败
                mdialog.dismiss();

                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t.getMessage());
                //输出请求参数
                LogUtils.syso(TAG, call.request().body());
                LogUtils.syso(TAG, call.request().tag());
                LogUtils.syso(TAG, call.request().headers());
                LogUtils.syso(TAG, call.request().method());
                LogUtils.syso(TAG, t);
                LogUtils.syso(TAG, t.toString());

                LogUtils.syso(TAG, t.getLocalizedMessage());
                LogUtils.syso(TAG, call.request().toString());

                LogUtils.syso(TAG, call.request().newBuilder().head());
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    /**
     * Same flow as getStepData, but without type2, and a successful reply goes to
     * showDailysportTextNums.
     */
    private void getDailysportData() {
        GetDailysportRequest getDailysportRequest = new GetDailysportRequest();

        getDailysportRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        getDailysportRequest.setType(checkTabId + 1);
        getDailysportRequest.setStart(start_time);
        getDailysportRequest.setEnd(end_time);

        vendingServiceApi.getDailysport(context, getDailysportRequest).enqueue(new retrofit2.Callback<GetDailysportResponse>() {
            @Override
            public void onResponse(Call<GetDailysportResponse> call, Response<GetDailysportResponse> response) {
                LogUtils.syso(TAG, call.request().url());

                LogUtils.d(TAG, "", "--->：查询成功");
                if (response.isSuccessful()) {
                    LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                    GetDailysportResponse responseObj = response.body();
                    if ((responseObj.getResult()) == 0) {
                        mdialog.dismiss();

                        chartInfos = responseObj.getChart();
                        showChart();

                        showDailysportTextNums(responseObj);
                    } else {
                        mdialog.dismiss();
                        String error = responseObj.getError().toString();
                        LogUtils.e(TAG, "error", error);
                    }
                } else {
                    //请求失败
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetDailysportResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                //请求失败
                mdialog.dismiss();

                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t.getMessage());
                //输出请求参数
                LogUtils.syso(TAG, call.request().body());
                LogUtils.syso(TAG, call.request().tag());
                LogUtils.syso(TAG, call.request().headers());
                LogUtils.syso(TAG, call.request().method());
                LogUtils.syso(TAG, t);
                LogUtils.syso(TAG, t.toString());

                LogUtils.syso(TAG, t.getLocalizedMessage());
                LogUtils.syso(TAG, call.request().toString());

                LogUtils.syso(TAG, call.request().newBuilder().head());
                LogUtils.d(TAG, "--->", "查询失败");
            }
        });
    }

    //显示相应的文字描述
    private void showStepTextNums(GetStepResponse responseObj) {
        // The empty-string prefix turns the numeric step count into text.
        block_num1.setText("" + responseObj.getStep());

        //运动时间
        long time = responseObj.getTime();
        DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数
        //距离
        BigDecimal b5 = null;
        DecimalFormat df2 = new DecimalFormat("0.00");//格式化小数
        // The distance divided by 1000 as a float feeds both the speed and block_num4; for
        // example, 5000 gives 5.0.
        double resultDistance = responseObj.getDistance() / 1000F;

        // Speed is computed only when time and distance are both non-zero, which avoids dividing
        // by zero hours; otherwise block_num2 keeps its earlier text.
        if (time != 0 && responseObj.getDistance() != 0) {
            //时间单位是s
            BigDecimal b3 = new BigDecimal(Double.toString(time));
            BigDecimal b4 = new BigDecimal(Double.toString(3600.0));
            // Seconds to hours, rounded half-up to 4 places: 1800 gives 0.5000.
            double t = b3.divide(b4, 4, BigDecimal.ROUND_HALF_UP).doubleValue();

            BigDecimal b1 = new BigDecimal(resultDistance);
            BigDecimal b2 = new BigDecimal(t);
            // Distance over hours: 5.0 / 0.5000 gives 10.0000, which df1 shows as 10.00.
            b5 = b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP);

            block_num2.setText(df1.format(b5.doubleValue()) + "");
        }

        block_num3.setText(Constants.formatMillisecond3(responseObj.getTime()));

        block_num4.setText(df2.format(resultDistance) + "");
    }

    private void showDailysportTextNums(GetDailysportResponse responseObj) {
        // Cleared first so that a missing or empty time leaves the field blank instead of showing
        // an earlier reply.
        block_list_num1.setText("");

        if (responseObj.getTime() != null &&
                !responseObj.getTime().equals("")) {
            // A time string that is not a decimal integer makes parseInt throw
            // NumberFormatException.
            block_list_num1.setText(Constants.formatMillisecond4
                    (Integer.parseInt(responseObj.getTime())));
        }

        block_list_num2.setText(
                responseObj.getConsume() != null ? responseObj.getConsume() : ""
        );

        // The adapter is created once over dataLists; later replies only refill that list.
        if (listAdapter == null) {
            //初始化列表数据
            listAdapter = new UserDailySportAdapter(context, dataLists);
            block_list.setAdapter(listAdapter);
        }

        dataLists.clear();

        if (responseObj.getDevices() != null) {
            dataLists.addAll(responseObj.getDevices());
        }

        // Message 1 makes handler call notifyDataSetChanged so the list shows the new rows.
        sendMessage(1, 0);
    }

    protected Typeface mTfLight;
    protected Typeface mTfRegular;
    /**
     * Set in onCreateView from intentType and passed to the chart helper.
     */
    private String unit = "";

    private void showChart() {
        // A null or empty list returns early and leaves the previous chart on screen.
        if (chartInfos == null) {
            return;
        }

        if (chartInfos.size() == 0) {
            return;
        }

        try {
            //获取日期列表
            List<String> xValues = new ArrayList<>();
            List<Float> yValues = new ArrayList<>();

            for (ChartInfo chartInfo : chartInfos) {
                if (chartInfo == null) {
                    continue;
                }

                String abscissa = "";
                if (chartInfo.getAbscissa() != null &&
                        !chartInfo.getAbscissa().equals("")) {
                    abscissa = chartInfo.getAbscissa();

                    // Tabs 1 and 2 reformat the label from dateFormat8 to dateFormat9, tab 0
                    // appends an hour suffix, and other tabs use it unchanged. A missing or empty
                    // label stays empty but still takes a slot, so the x and y lists stay the same
                    // length.
                    if (checkTabId == 1 | checkTabId == 2) {
                        Date date = Constants.dateFormat8.parse(abscissa);
                        abscissa = Constants.dateFormat9.format(date);
                    } else if (checkTabId == 0) {
                        abscissa = abscissa + "时";
                    }
                }

                xValues.add(abscissa);

                // Each non-null entry adds exactly one y value, so yValues[i] belongs to
                // xValues[i].
                yValues.add(Float.valueOf(chartInfo.getOrdinate()));
            }

            MPChartHelper.setBarChart(chart, xValues, yValues, "", 12f, null, unit);

        } catch (ParseException e) {
            // A label that dateFormat8 cannot parse aborts the whole redraw, so the chart keeps
            // its previous data.
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
