/*
 * Connects WalkrunActivity's annotated fields and click handler to views under a root view, and
 * undoes that in unbind. The constructor looks up each required id, casts it to the field's type
 * and stores it on target. rela_back, tv_img and start_sport also get a debounced listener that
 * forwards to target.onClick. Those three views are kept in private fields so unbind can detach
 * their listeners before clearing target.
 */
package com.garridex.park.activity.main.walkrun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class WalkrunActivity_ViewBinding<T extends WalkrunActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  private View relaBackView;

  private View tvImgView;

  private View startSportView;

  @UiThread
  public WalkrunActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is absent, quoting the description string so the error
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, then forwards the view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onClick'");
    target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", ImageView.class);
    tvImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.sum_step = Utils.findRequiredViewAsType(source, R.id.sum_step, "field 'sum_step'", TextView.class);
    // start_sport gets only a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.start_sport, "method 'onClick'");
    startSportView = view;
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
    // unbind may run once; a second call throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.list_view = null;
    target.sum_step = null;

    // Listeners are removed before the references are dropped, because each listener captures
    // target and would otherwise keep the activity reachable from the views.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvImgView.setOnClickListener(null);
    tvImgView = null;
    startSportView.setOnClickListener(null);
    startSportView = null;

    this.target = null;
  }
}
