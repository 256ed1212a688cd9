/*
 * Attaches FindInfoActivity's view fields to views found by id under a source view. Clicks on the
 * back container and the image go to target.onClick through debouncing listeners. unbind()
 * reverses this: it nulls every field, removes both listeners and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.garridex.park.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.stadiums.MyListView;

public class FindInfoActivity_ViewBinding<T extends FindInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back container's click listener.
   */
  private View view2131231475;

  /**
   * Kept so unbind can remove the image's click listener.
   */
  private View view2131231802;

  @UiThread
  public FindInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    // castView fails with an exception if the view is not a RelativeLayout.
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both click sources call the same onClick, which receives the clicked view to tell them
        // apart.
        target.onClick(clicked);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onClick'");
    target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", ImageView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.list_text_view = Utils.findRequiredViewAsType(source, R.id.list_text_view, "field 'list_text_view'", MyListView.class);
    target.item_title_text = Utils.findRequiredViewAsType(source, R.id.item_title_text, "field 'item_title_text'", TextView.class);
    target.list_item_view = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'list_item_view'", MyListView.class);
    target.web_html = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'web_html'", WebView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    // top_view is typed as a plain View, so no cast is needed.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.popup_view = Utils.findRequiredViewAsType(source, R.id.popup_view, "field 'popup_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.title_text = null;
    target.list_text_view = null;
    target.item_title_text = null;
    target.list_item_view = null;
    target.web_html = null;
    target.viewPager = null;
    target.top_view = null;
    target.popup_view = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;

    this.target = null;
  }
}
