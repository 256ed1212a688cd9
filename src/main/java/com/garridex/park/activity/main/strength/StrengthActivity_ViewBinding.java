/*
 * Binds the views of a StrengthActivity layout to the activity's fields and sends taps on four of
 * them to the activity's single onClick(View). The constructor looks up each view by ID in source.
 * The lookup fails at once if a view is missing or has the wrong type. The four clickable views
 * are kept so that unbind() can detach their listeners. unbind() may run only once: it clears
 * every bound field, detaches the listeners and drops the target.
 */
package com.garridex.park.activity.main.strength;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class StrengthActivity_ViewBinding<T extends StrengthActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove its click listener; the same holds for the three fields
   * below.
   */
  private View relaBackBoundView;

  private View tvImgBoundView;

  private View findCommentBoundView;

  private View findTextBoundView;

  @UiThread
  public StrengthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view with a click handler is fetched untyped first, so the same instance can be cast into
    // the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackBoundView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
    // All four listeners pass the tapped view to target.onClick, which tells them apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onClick'");
    target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", ImageView.class);
    tvImgBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no handler are found and cast in one step and are not kept by the binding.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.find_layout = Utils.findRequiredViewAsType(source, R.id.find_layout, "field 'find_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.find_comment, "field 'find_comment' and method 'onClick'");
    target.find_comment = Utils.castView(view, R.id.find_comment, "field 'find_comment'", TextView.class);
    findCommentBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_text, "field 'find_text' and method 'onClick'");
    target.find_text = Utils.castView(view, R.id.find_text, "field 'find_text'", TextView.class);
    findTextBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call nulls target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.scroll_view = null;
    target.list_view = null;
    target.find_layout = null;
    target.find_comment = null;
    target.find_text = null;

    // Detaching each listener ends that view's reference to the target captured by the anonymous
    // class.
    relaBackBoundView.setOnClickListener(null);
    relaBackBoundView = null;
    tvImgBoundView.setOnClickListener(null);
    tvImgBoundView = null;
    findCommentBoundView.setOnClickListener(null);
    findCommentBoundView = null;
    findTextBoundView.setOnClickListener(null);
    findTextBoundView = null;

    this.target = null;
  }
}
