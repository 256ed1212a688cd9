/*
 * Wires a MapWalkrunChartActivity to its layout. The constructor fills the title, tab bar, pager
 * and date-label fields and routes clicks on rela_back and tv_time to the activity's onClick. The
 * two clicked views are held in fields so that unbind can remove their listeners after clearing
 * the target's fields, and calling unbind twice throws.
 */
package com.garridex.park.activity.main.walkrun.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class MapWalkrunChartActivity_ViewBinding<T extends MapWalkrunChartActivity> implements Unbinder {
  protected T target;

  private View view2131231475;

  private View view2131231816;

  @UiThread
  public MapWalkrunChartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished on
    // the main thread, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'myTabLayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vPager'", ViewPager.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    // tv_time is bound only for its click, with no field on the activity; both clicks share
    // onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_time, "method 'onClick'");
    view2131231816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.relaBack = null;
    target.myTabLayout = null;
    target.vPager = null;
    target.time_text = null;

    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;

    this.target = null;
  }
}
