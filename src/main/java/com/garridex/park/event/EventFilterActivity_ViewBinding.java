/*
 * Binds the @BindView fields of EventFilterActivity to views found under the source view, and
 * routes clicks on rela_back, no_commit_btn and commit_btn to its onClick. Each click view is kept
 * in a field so that unbind can detach its listener. unbind also nulls the target's fields and
 * drops the target reference, and it can run only once.
 */
package com.garridex.park.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class EventFilterActivity_ViewBinding<T extends EventFilterActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields holds a click view until unbind removes its listener.
   */
  private View view2131231475;

  private View view2131231343;

  private View view2131230940;

  @UiThread
  public EventFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding one to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", ImageView.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.grid_view1 = Utils.findRequiredViewAsType(source, R.id.grid_view1, "field 'grid_view1'", GridView.class);
    view = Utils.findRequiredView(source, R.id.no_commit_btn, "field 'no_commit_btn' and method 'onClick'");
    target.no_commit_btn = Utils.castView(view, R.id.no_commit_btn, "field 'no_commit_btn'", TextView.class);
    view2131231343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commit_btn' and method 'onClick'");
    target.commit_btn = Utils.castView(view, R.id.commit_btn, "field 'commit_btn'", TextView.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.tv_img = null;
    target.grid_view = null;
    target.grid_view1 = null;
    target.no_commit_btn = null;
    target.commit_btn = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;

    this.target = null;
  }
}
