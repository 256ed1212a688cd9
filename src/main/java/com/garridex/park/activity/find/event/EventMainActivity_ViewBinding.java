/*
 * Binds the views of an EventMainActivity layout to the activity's fields, and connects six
 * clickable views to the activity's onClick through debouncing listeners. The constructor must run
 * first and fills the target's fields one by one from the source view. It also keeps the six
 * clickable views in its own fields so that unbind can detach their listeners later. unbind clears
 * the target's fields, removes those listeners and drops the target. A second unbind call throws
 * IllegalStateException.
 */
package com.garridex.park.activity.find.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.stadiums.MyListView;

/**
 * Holds the binding for one activity instance; T lets a subclass of EventMainActivity reuse the
 * same binding.
 */
public class EventMainActivity_ViewBinding<T extends EventMainActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind sets it to null, and that null is what
   * makes a second unbind throw.
   */
  protected T target;

  /**
   * The rela_back view, kept only so unbind can remove its click listener; the five fields below
   * do the same for the other clickable views.
   */
  private View view2131231475;

  private View view2131231024;

  private View view2131231562;

  private View view2131231647;

  private View view2131231648;

  private View view2131231649;

  /**
   * Lookups run in order, and each one throws if its view is missing or has the wrong type. A
   * failure part way leaves the fields assigned before it set on the target.
   */
  @UiThread
  public EventMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is not found.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    // Each of the six listeners forwards the clicked view to the same target.onClick, and
    // DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", ImageView.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "field 'filter_layout' and method 'onClick'");
    target.filter_layout = Utils.castView(view, R.id.filter_layout, "field 'filter_layout'", LinearLayout.class);
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout' and method 'onClick'");
    target.search_layout = Utils.castView(view, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager_layout = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'viewpager_layout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tab_item, "field 'tab_item' and method 'onClick'");
    target.tab_item = Utils.castView(view, R.id.tab_item, "field 'tab_item'", LinearLayout.class);
    view2131231647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_text = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'tab_text'", TextView.class);
    // Bound as a plain View, so no cast or type check is done for this field.
    target.tab_view = Utils.findRequiredView(source, R.id.tab_view, "field 'tab_view'");
    view = Utils.findRequiredView(source, R.id.tab_item1, "field 'tab_item1' and method 'onClick'");
    target.tab_item1 = Utils.castView(view, R.id.tab_item1, "field 'tab_item1'", LinearLayout.class);
    view2131231648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_text1 = Utils.findRequiredViewAsType(source, R.id.tab_text1, "field 'tab_text1'", TextView.class);
    target.tab_view1 = Utils.findRequiredView(source, R.id.tab_view1, "field 'tab_view1'");
    view = Utils.findRequiredView(source, R.id.tab_item2, "field 'tab_item2' and method 'onClick'");
    target.tab_item2 = Utils.castView(view, R.id.tab_item2, "field 'tab_item2'", LinearLayout.class);
    view2131231649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_text2 = Utils.findRequiredViewAsType(source, R.id.tab_text2, "field 'tab_text2'", TextView.class);
    target.tab_view2 = Utils.findRequiredView(source, R.id.tab_view2, "field 'tab_view2'");
    target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
  }

  /**
   * Clears every field the constructor set on the target, then detaches the six listeners, then
   * forgets the target; the order matters because the listeners still hold the target.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.tv_img = null;
    target.mPullRefreshScrollView = null;
    target.filter_layout = null;
    target.search_layout = null;
    target.viewpager_layout = null;
    target.viewPager = null;
    target.list_view = null;
    target.tab_item = null;
    target.tab_text = null;
    target.tab_view = null;
    target.tab_item1 = null;
    target.tab_text1 = null;
    target.tab_view1 = null;
    target.tab_item2 = null;
    target.tab_text2 = null;
    target.tab_view2 = null;
    target.lineview = null;

    // Removing the listener drops the anonymous listener that holds the target, so the view no
    // longer refers back to the activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
    view2131231648.setOnClickListener(null);
    view2131231648 = null;
    view2131231649.setOnClickListener(null);
    view2131231649 = null;

    // From here on, any further unbind call fails the null check above.
    this.target = null;
  }
}
