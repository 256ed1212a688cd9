/*
 * Connects WalkrunChartActivity's annotated fields to the views in the given source and routes
 * taps on the back area and the time view to target.onClick. The constructor fills the fields and
 * keeps the two clickable views, so unbind can later null the fields and detach both listeners.
 */
package com.garridex.park.activity.user.chart;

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

public class WalkrunChartActivity_ViewBinding<T extends WalkrunChartActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131231816;

  private View view2131231475;

  @UiThread
  public WalkrunChartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has the wrong type, naming the field in
    // the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'myTabLayout'", TabLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vPager'", ViewPager.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    // This view gets a click handler only; time_text above is a different view.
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
    // A second unbind fails, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.relaBack = null;
    target.myTabLayout = null;
    target.vPager = null;
    target.time_text = null;

    // The listeners are detached so the views no longer call into the activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;

    this.target = null;
  }
}
