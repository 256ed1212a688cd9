/*
 * Connects ChartViewPagerFragment's twelve view fields to views in the inflated layout by id, and
 * later clears them. The constructor looks up each id in source with findRequiredViewAsType, which
 * throws if the view is missing or has another type, so the layout must contain all twelve. unbind
 * nulls every field and then its own target, so a second call throws IllegalStateException.
 */
package com.garridex.park.user.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.stadiums.MyListView;
import com.github.mikephil.charting.charts.BarChart;

public class ChartViewPagerFragment_ViewBinding<T extends ChartViewPagerFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public ChartViewPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error message when the lookup fails.
    target.chart_text = Utils.findRequiredViewAsType(source, R.id.chart_text, "field 'chart_text'", TextView.class);
    target.chart_layout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'chart_layout'", LinearLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
    target.block_num1 = Utils.findRequiredViewAsType(source, R.id.block_num1, "field 'block_num1'", TextView.class);
    target.block_num2 = Utils.findRequiredViewAsType(source, R.id.block_num2, "field 'block_num2'", TextView.class);
    target.block_num3 = Utils.findRequiredViewAsType(source, R.id.block_num3, "field 'block_num3'", TextView.class);
    target.block_num4 = Utils.findRequiredViewAsType(source, R.id.block_num4, "field 'block_num4'", TextView.class);
    target.block_list = Utils.findRequiredViewAsType(source, R.id.block_list, "field 'block_list'", MyListView.class);
    target.block_list_num1 = Utils.findRequiredViewAsType(source, R.id.block_list_num1, "field 'block_list_num1'", TextView.class);
    target.block_list_num2 = Utils.findRequiredViewAsType(source, R.id.block_list_num2, "field 'block_list_num2'", TextView.class);
    target.chart_layout1 = Utils.findRequiredViewAsType(source, R.id.chart_layout1, "field 'chart_layout1'", LinearLayout.class);
    target.chart_layout2 = Utils.findRequiredViewAsType(source, R.id.chart_layout2, "field 'chart_layout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the check and the clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chart_text = null;
    target.chart_layout = null;
    target.chart = null;
    target.block_num1 = null;
    target.block_num2 = null;
    target.block_num3 = null;
    target.block_num4 = null;
    target.block_list = null;
    target.block_list_num1 = null;
    target.block_list_num2 = null;
    target.chart_layout1 = null;
    target.chart_layout2 = null;

    // Cleared last, so any later unbind fails fast instead of nulling the fields again.
    this.target = null;
  }
}
