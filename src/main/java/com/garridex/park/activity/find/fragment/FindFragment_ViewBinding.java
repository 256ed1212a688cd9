/*
 * Binds the views and click handlers of FindFragment's layout to the fragment's fields, using
 * Butter Knife's helper calls. The constructor looks up each required view in source and stores it
 * on target. It sends clicks from seven views to the single target.onClick. unbind reverses this:
 * it nulls the fields, detaches the listeners and clears target, so the binding can be used only
 * once.
 */
package com.garridex.park.activity.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.stadiums.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * target is kept only between construction and unbind. T must expose the package-visible fields
 * assigned below and an onClick(View) method.
 */
public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * viewSource through viewSource6 keep the seven clickable views so unbind can detach their
   * listeners. Five of these views (top_layout3 and the find_rela layouts) have no field on target
   * that would reach them.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the member in that error.
    target.top_edit = Utils.findRequiredViewAsType(source, R.id.top_edit, "field 'top_edit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_image, "field 'top_image' and method 'onClick'");
    target.top_image = Utils.castView(view, R.id.top_image, "field 'top_image'", ImageView.class);
    viewSource = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pull_refresh_scrollview = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'", PullToRefreshScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.find_viewpager, "field 'viewPager'", ViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", LinearLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", MyListView.class);
    target.list_view2 = Utils.findRequiredViewAsType(source, R.id.list_view2, "field 'list_view2'", MyListView.class);
    // This view and the five find_rela layouts below are click targets only, so target.onClick
    // must tell all seven apart by view id.
    view = Utils.findRequiredView(source, R.id.top_layout3, "method 'onClick'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rela1, "method 'onClick'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rela2, "method 'onClick'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rela3, "method 'onClick'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rela4, "method 'onClick'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rela5, "method 'onClick'");
    viewSource6 = view;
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
    // A second call finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_edit = null;
    target.top_image = null;
    target.pull_refresh_scrollview = null;
    target.viewPager = null;
    target.group = null;
    target.list_view = null;
    target.list_view2 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;

    // Clearing target last is what arms the already-cleared check above.
    this.target = null;
  }
}
