/*
 * Shows a statistics screen made of bar charts. onCreate binds the views, sets the title, loads
 * two fonts from assets and calls initData, which shows a progress dialog and sends one
 * getStatisticalForms request for corp id "1". When the response has result 0, its list of History
 * entries feeds ChartDataAdapter, which draws one chart per row. Row 2 becomes a three-series
 * chart built by MPChartHelper, and every other row becomes a single green series from
 * generateData. onDestroy cancels the call if it was created and dismisses the dialog.
 */
package com.garridex.park.sport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.api.api.VendingServiceApi;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetInstallInfoRequest;
import com.garridex.park.api.model.GetStatisticalFormsResponse;
import com.garridex.park.api.model.History;
import com.garridex.park.api.model.HistoryData;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.MPChartHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.chart1_text)
    TextView chart1_text;
    @BindView(R.id.chart2_text)
    TextView chart2_text;
    @BindView(R.id.chart3_text)
    TextView chart3_text;
    @BindView(R.id.chart4_text)
    TextView chart4_text;
    @BindView(R.id.chart5_text)
    TextView chart5_text;
    private BarData data1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        ButterKnife.bind(this);
        // Created before initData, which shows it straight away.
        mdialog = new MyProgressDialog(DataActivity.this, "", R.anim.animloading);
        tv_title.setText("数据中心");
        tv_btn.setVisibility(View.GONE);
        text.setText("返回");
        // mTfLight is the font used for bar values and axis labels in the charts; both files must
        // exist in assets.
        mTfRegular = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(this.getAssets(), "OpenSans-Light.ttf");
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animation after the default back handling finishes the activity.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    @Override
    protected void onDestroy() {
        // The call is null only if the screen is destroyed before initData has run.
        if (statisticalFormsCall != null) {
            statisticalFormsCall.cancel();
        }
        if (mdialog != null) {
            mdialog.dismiss();
        }
        super.onDestroy();
    }

    private void initData() {
        mdialog.show();
        GetInstallInfoRequest getInstallInfoRequest = new GetInstallInfoRequest();
        getInstallInfoRequest.setCorpId("1");
        statisticalFormsCall = vendingServiceApi.getStatisticalForms(context, getInstallInfoRequest);
        statisticalFormsCall
                .enqueue(new Callback<GetStatisticalFormsResponse>() {
                    @Override
                    public void onResponse(Call<GetStatisticalFormsResponse> call, Response<GetStatisticalFormsResponse> response) {
                        LogUtils.syso(TAG, call.request().url());
                        LogUtils.d("LoginResponse", "--->：查询成功");
                        // Every path dismisses the dialog: result 0, a nonzero result (the error
                        // is logged), a non-2xx HTTP code (a toast is shown) and onFailure.
                        if (response.isSuccessful()) {
                            LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                            GetStatisticalFormsResponse getInstallInfoResponse = response.body();
                            if (getInstallInfoResponse.getResult() == 0) {
                                mdialog.dismiss();
                                for (int i = 0; i < getInstallInfoResponse.getData().size(); i++) {
                                    History history = getInstallInfoResponse.getData().get(i);
                                }
                                // Each successful response replaces the list and installs a new
                                // adapter built on it.
                                listLists = getInstallInfoResponse.getData();
                                ChartDataAdapter cda = new ChartDataAdapter(DataActivity.this, listLists);
                                list.setAdapter(cda);
                            } else {
                                mdialog.dismiss();
                                LogUtils.e("error", getInstallInfoResponse.getError().toString());
                            }

                        } else {
                            mdialog.dismiss();
                            LogUtils.e("error", "--->" + response.code());
                            Constants.displayToast("", context, 1);
                        }

                    }

                    @Override
                    public void onFailure(Call<GetStatisticalFormsResponse> call, Throwable t) {
                        mdialog.dismiss();
                        LogUtils.d("--->", "查询失败");
                    }
                });
    }

    /**
     * @param getResId ：  图表本身的id
     * @param history： 图表本身的数据
     */
    private void getBarData(int getResId, final History history) {
        // Looks up the chart by the given id, fills it from generateData and hides the grid lines
        // by drawing them transparent.
        BarChart mChart = (BarChart) findViewById(getResId);
        data1 = generateData(history);
        data1.setValueTypeface(mTfLight);
        data1.setValueTextColor(Color.BLACK);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(false);
        mChart.getXAxis().setGridColor(getResources().getColor(R.color.transparent));
        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 2 keeps x labels at least two bar positions apart.
        x.setGranularity(2f);
        x.setTextSize(10f);
        x.setLabelCount(history.getData().size());
        x.setGridColor(getResources().getColor(R.color.transparent));
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // generateData places entry j at x = j, so value 3 is labelled with the fourth
                // item's name.
                return history.getData().get((int) value).getName();
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(getResources().getColor(R.color.transparent));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMinimum(0);
        rightAxis.setEnabled(false);
        rightAxis.setGridColor(getResources().getColor(R.color.transparent));

        mChart.setData(data1);
        mChart.setFitBars(true);
        mChart.animateY(700);
    }

    /**
     * The only id handled is the back area, which closes the screen.
     */
    @OnClick({R.id.rela_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
        }
    }

    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    private VendingServiceApi vendingServiceApi = new VendingServiceApi();
    private GetAccessTokenResponse accessTokenResponse = null;
    private MyProgressDialog mdialog = null;
    /**
     * Kept as a field so that onDestroy can cancel a request that is still pending.
     */
    private Call<GetStatisticalFormsResponse> statisticalFormsCall;

    private List<History> listLists = new ArrayList<>();

    /**
     * Passes resource id 0 to ArrayAdapter because getView inflates list_item_barchart itself.
     */
    private class ChartDataAdapter extends ArrayAdapter<History> {
        private List<History> objects;

        public ChartDataAdapter(Context context, List<History> objects) {
            super(context, 0, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // Inflates and tags a new row only when the ListView offers no convertView; otherwise
            // it reuses that view's tagged holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_barchart, null);
                holder.chart_text = (TextView) view.findViewById(R.id.chart_text);
                holder.chart = (BarChart) view.findViewById(R.id.chart);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Position 2 is the only row drawn as a three-series grouped chart; every other row
            // gets one series with its own axis setup.
            if (position != 2) {
                BarData data = generateData(objects.get(position));
                holder.chart_text.setText(objects.get(position).getName());
                data.setValueTypeface(mTfLight);
                data.setValueTextColor(Color.BLACK);
                holder.chart.getDescription().setEnabled(false);
                holder.chart.setDrawGridBackground(false);
                holder.chart.setTouchEnabled(false);
                holder.chart.getLegend().setEnabled(false);
                XAxis xAxis = holder.chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTypeface(mTfLight);
                xAxis.setDrawGridLines(false);
                xAxis.setGridColor(getResources().getColor(R.color.transparent));
                // Asks for one x label per data item.
                xAxis.setLabelCount(objects.get(position).getData().size());
                xAxis.setGranularity(0.5f);
                final List<HistoryData> historyData = objects.get(position).getData();
                xAxis.setLabelRotationAngle(20f);
                xAxis.setTextSize(6f);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Values past the last index get an empty label; for example, with 4 items
                        // a value of 4 returns "".
                        if (value <= historyData.size() - 1) {
                            return historyData.get((int) value).getName();
                        } else {
                            return "";
                        }
                    }
                });

                YAxis leftAxis = holder.chart.getAxisLeft();
                leftAxis.setTypeface(mTfLight);
                leftAxis.setLabelCount(5, false);
                // Zero top space and a zero minimum make the left axis run from 0 to the largest
                // count.
                leftAxis.setSpaceTop(0f);
                leftAxis.setAxisMinimum(0f);
                leftAxis.setGridColor(getResources().getColor(R.color.transparent));

                YAxis rightAxis = holder.chart.getAxisRight();
                rightAxis.setTypeface(mTfLight);
                rightAxis.setSpaceTop(0f);
                rightAxis.setAxisMinimum(0f);
                // Only the left axis shows labels; the right axis is configured but hidden.
                rightAxis.setEnabled(false);
                rightAxis.setGridColor(getResources().getColor(R.color.transparent));

                // set data
                holder.chart.setData(data);

                holder.chart.setFitBars(true);
                // The 700 ms rise animation replays each time the row is bound, including when it
                // is recycled.
                holder.chart.animateY(700);

            } else {
                // Each item of row 2 has its own nested list, and nested entries 0, 1 and 2 give
                // that item's three counts. For example, nested counts 4, 1 and 0 for item j put
                // bars of 4, 1 and 0 at x = j. Every item therefore needs at least three nested
                // entries.
                List<HistoryData> arrayList = objects.get(position).getData();
                List<Integer> xAxisValue = new ArrayList<>();// 用来存放下表
                List<String> chartlabel = null;
                List<Float> expiredCounts = new ArrayList<>();
                List<Float> damagedCounts = new ArrayList<>();
                List<Float> unmarkedCounts = new ArrayList<>();
                chartlabel = new ArrayList<>();
                for (int j = 0; j < arrayList.size(); j++) {
                    xAxisValue.add(j);
                    chartlabel.add(arrayList.get(j).getName());
                    expiredCounts.add(arrayList.get(j).getData().get(0).getCount());
                    damagedCounts.add(arrayList.get(j).getData().get(1).getCount());
                    unmarkedCounts.add(arrayList.get(j).getData().get(2).getCount());
                }
                holder.chart_text.setText(objects.get(position).getName());
                // The three Chinese strings are the legend labels for the expired, damaged and
                // unmarked series, in that order.
                MPChartHelper.setThreeBarChart(holder.chart, xAxisValue, chartlabel, expiredCounts, damagedCounts, unmarkedCounts,
                        "到期报废", "损坏报废", "三无产品");
            }
            return view;
        }

        private class ViewHolder {
            TextView chart_text;
            BarChart chart;
        }
    }


    /**
     * Turns each HistoryData into one bar at x = j with its count as height; for example, counts
     * 5, 0 and 3 become bars of 5, 0 and 3 at x = 0, 1 and 2.
     */
    private BarData generateData(History history) {
        ArrayList<BarEntry> values = new ArrayList<>();
        List<HistoryData> arrayList = history.getData();
        List<String> chartlabel = new ArrayList<>();
        for (int j = 0; j < arrayList.size(); j++) {
            HistoryData hd = arrayList.get(j);
            values.add(new BarEntry(j, hd.getCount()));
        }

        BarDataSet d = new BarDataSet(values, "");
        d.setColors(new int[]{Color.rgb(77, 186, 122)});
        d.setBarShadowColor(getResources().getColor(R.color.transparent));
        d.setValueTextSize(8f);
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        sets.add(d);
        BarData cd = new BarData(sets);
        // A bar width of 0.4 on a spacing of one x unit leaves a gap wider than each bar.
        cd.setBarWidth(0.4f);
        return cd;
    }

    /**
     * 这个是生成三个预计图
     *
     * @param history
     * @return
     */
    public BarData setData(History history) {
        ArrayList<String> xVals = new ArrayList<String>();
        List<HistoryData> arrayList = history.getData();
        ArrayList<BarEntry> allDate = new ArrayList<>();
        ArrayList<BarEntry> allDate1 = new ArrayList<>();
        ArrayList<BarEntry> allDate2 = new ArrayList<>();

        for (int j = 0; j < arrayList.size(); j++) {
            HistoryData hd = arrayList.get(0);
            allDate.add(new BarEntry(j, 2));
        }
        for (int j = 0; j < arrayList.size(); j++) {
            HistoryData hd = arrayList.get(1);
            allDate1.add(new BarEntry(j, 3));
        }
        for (int j = 0; j < arrayList.size(); j++) {
            HistoryData hd = arrayList.get(j);
            allDate2.add(new BarEntry(j, 10));
        }
        // Builds three data sets that use the same three legend labels as the row 2 chart.
        BarDataSet dataset1 = new BarDataSet(allDate, "到期报废");
        dataset1.setColor(Color.rgb(78, 186, 122));
        BarDataSet dataset2 = new BarDataSet(allDate1, "损坏报废");
        dataset2.setColor(Color.rgb(245, 94, 78));
        BarDataSet dataset3 = new BarDataSet(allDate2, "三无产品");
        dataset3.setColor(Color.rgb(0, 0, 1));
        dataset1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataset1);
        dataSets.add(dataset2);
        dataSets.add(dataset3);
        BarData barData = new BarData(dataSets);
        // LargeValueFormatter shortens big bar values with a magnitude suffix, for example 1500
        // becomes "1.5k".
        barData.setValueFormatter(new LargeValueFormatter());
        barData.setValueTypeface(mTfLight);
        barData.setValueTextSize(10f);

        return barData;
    }

}
