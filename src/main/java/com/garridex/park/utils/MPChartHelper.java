/*
 * Configures MPAndroidChart bar charts. initChart applies the shared styling: no description, no
 * zoom, x axis at the bottom with a step of 1, the left axis starting at 0 and the right axis
 * hidden. setBarChart then builds one data set with string labels and a tap marker, while
 * setThreeBarChart builds three grouped data sets with its own label formatter. Both methods
 * replace the chart's data and start a 700 ms vertical animation, so every call redraws the chart
 * from scratch.
 */
package com.garridex.park.utils;

import android.graphics.Color;

import com.garridex.park.R;
import com.garridex.park.common.MPChartMarkerView;
import com.garridex.park.common.MyValueFormatter;
import com.garridex.park.common.StringAxisValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图的统一设置
 */
public class MPChartHelper {

    private static final int BAR_COLOR = Color.rgb(77, 186, 122);
    /**
     * Indexed by data-set position 0 to 2 in setThreeBarChart, so it needs at least three entries.
     */
    private static final int[] GROUP_COLORS = new int[]{
            Color.rgb(78, 186, 122), Color.rgb(245, 94, 78), Color.rgb(0, 0, 1)};

    /**
     * 单组柱状图
     *
     * @param xAxisValues x 轴文字，与 yAxisValues 一一对应
     * @param yAxisValues 柱子的值
     * @param title       图例文字，空时不显示图例
     * @param textSize    坐标轴文字大小
     * @param formatter   柱子上数值的格式，null 时保留两位小数
     * @param unit        点击柱子时弹出的数值单位
     */
    public static void setBarChart(BarChart barChart, List<String> xAxisValues, List<Float> yAxisValues,
                                   String title, float textSize, IValueFormatter formatter, String unit) {
        initChart(barChart, textSize);
        // The legend is shown only when the title is non-empty.
        barChart.getLegend().setEnabled(title != null && !title.equals(""));

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(xAxisValues.size());
        // The range is padded by half a unit on each side so bars at 0 to n-1 are not clipped,
        // e.g. 7 labels give -0.5 to 6.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xAxisValues.size() - 0.5f);
        xAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValues));

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < yAxisValues.size(); i++) {
            Float y = yAxisValues.get(i);
            // Null values are drawn as 0. The bar count follows yAxisValues and the label count
            // follows xAxisValues, so lists of different sizes leave bars without labels or labels
            // without bars.
            entries.add(new BarEntry(i, y == null ? 0f : y));
        }
        BarDataSet dataSet = new BarDataSet(entries, title == null ? "" : title);
        dataSet.setColor(BAR_COLOR);
        dataSet.setValueTextSize(textSize * 0.8f);
        dataSet.setValueFormatter(formatter != null ? formatter : new MyValueFormatter());

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        // Each bar takes half of the one-unit spacing between x positions.
        data.setBarWidth(0.5f);

        // Tapping a bar shows its value with the given unit, using the custom_marker_view layout.
        MPChartMarkerView markerView = new MPChartMarkerView(barChart.getContext(), R.layout.custom_marker_view, unit);
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

        barChart.setData(data);
        barChart.animateY(700);
    }

    /**
     * 三组并列的柱状图
     *
     * @param xAxisValue 各组的 x 值（连续的下标）
     * @param labels     各组的 x 轴文字
     * @param yAxisValue1 第一组柱子的值，yAxisValue2、yAxisValue3 同
     * @param bartilte1  第一组的图例文字，bartilte2、bartilte3 同
     */
    public static void setThreeBarChart(BarChart barChart, List<Integer> xAxisValue, final List<String> labels,
                                        List<Float> yAxisValue1, List<Float> yAxisValue2, List<Float> yAxisValue3,
                                        String bartilte1, String bartilte2, String bartilte3) {
        initChart(barChart, 8f);
        barChart.getLegend().setEnabled(true);

        List<List<Float>> values = new ArrayList<List<Float>>();
        values.add(yAxisValue1);
        values.add(yAxisValue2);
        values.add(yAxisValue3);
        String[] titles = new String[]{bartilte1, bartilte2, bartilte3};

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        for (int s = 0; s < 3; s++) {
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
            for (int i = 0; i < xAxisValue.size(); i++) {
                // A y list shorter than xAxisValue is padded with 0 bars.
                Float y = i < values.get(s).size() ? values.get(s).get(i) : null;
                entries.add(new BarEntry(xAxisValue.get(i), y == null ? 0f : y));
            }
            BarDataSet dataSet = new BarDataSet(entries, titles[s]);
            dataSet.setColor(GROUP_COLORS[s]);
            dataSet.setValueTextSize(8f);
            dataSets.add(dataSet);
        }
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new MyValueFormatter());

        // 三根柱子加间距正好占 1 个单位：(0.25 + 0.05) * 3 + 0.1 = 1
        float groupSpace = 0.1f;
        float barSpace = 0.05f;
        data.setBarWidth(0.25f);
        // The first x value anchors both the axis range and the grouping; it is 0 when there are
        // no groups.
        final float fromX = xAxisValue.size() > 0 ? xAxisValue.get(0) : 0f;

        XAxis xAxis = barChart.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(labels.size());
        xAxis.setAxisMinimum(fromX);
        // Group width is (0.25 + 0.05) * 3 + 0.1 = 1, so the maximum is fromX plus the group
        // count, e.g. 0 to 7 for 7 groups.
        xAxis.setAxisMaximum(fromX + data.getGroupWidth(groupSpace, barSpace) * xAxisValue.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With centered labels, group i is labeled at fromX + i + 0.5, and floor maps that
                // back to i, e.g. 2.5 with fromX 0 gives index 2.
                int index = (int) Math.floor(value - fromX);
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });

        barChart.setData(data);
        // groupBars must run after setData, and only when groups exist; it moves each group's
        // three bars side by side starting at fromX.
        if (xAxisValue.size() > 0) {
            data.groupBars(fromX, groupSpace, barSpace);
        }
        barChart.animateY(700);
    }

    private static void initChart(BarChart barChart, float textSize) {
        barChart.getDescription().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setNoDataText("暂无数据");

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole-unit steps.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(textSize);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The y axis starts at 0 with 15 percent headroom above the tallest bar for its value
        // text.
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextSize(textSize);

        barChart.getAxisRight().setEnabled(false);
    }
}
