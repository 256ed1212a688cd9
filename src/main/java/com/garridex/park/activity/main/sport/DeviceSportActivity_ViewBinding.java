/*
 * Copies views from a DeviceSportActivity layout into the activity's fields, routes clicks on six
 * views to the activity's onClick(View), and undoes both in unbind(). The constructor looks up
 * each view by id under source. The required lookups throw an exception naming the field when a
 * view is missing or has another type. Every view that takes a click is also kept in one of the
 * private View fields so that unbind() can detach its listener. Bind once per layout and unbind at
 * most once, because a second unbind() throws.
 */
package com.garridex.park.activity.main.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.myview.TasksCompletedView;

public class DeviceSportActivity_ViewBinding<T extends DeviceSportActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind(); unbind() treats a null value as a
   * repeated call.
   */
  protected T target;

  /**
   * Holds the rela_back view so unbind() can clear its listener; the five View fields below do the
   * same for tv_btn, lock_layout, repair_layout, sport_continue_btn and sport_btn, in that order.
   */
  private View view2131231475;

  private View view2131231792;

  private View view2131231290;

  private View view2131231493;

  private View view2131231615;

  private View view2131231614;

  /**
   * Must run on the UI thread. If any id below is absent from source, the constructor throws
   * partway through, and the fields assigned before that point stay set.
   */
  @UiThread
  public DeviceSportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched once as a plain View because the same object serves the typed field and the click
    // listener; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been re-enabled on the main thread, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, so the activity has to tell the views apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view2131231792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.popup_num = Utils.findRequiredViewAsType(source, R.id.popup_num, "field 'popup_num'", TextView.class);
    target.popup_num1 = Utils.findRequiredViewAsType(source, R.id.popup_num1, "field 'popup_num1'", TextView.class);
    target.popup_num2 = Utils.findRequiredViewAsType(source, R.id.popup_num2, "field 'popup_num2'", TextView.class);
    target.popup_num3 = Utils.findRequiredViewAsType(source, R.id.popup_num3, "field 'popup_num3'", TextView.class);
    target.popup_num4 = Utils.findRequiredViewAsType(source, R.id.popup_num4, "field 'popup_num4'", TextView.class);
    target.sport_layout1 = Utils.findRequiredViewAsType(source, R.id.sport_layout1, "field 'sport_layout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lock_layout, "field 'lock_layout' and method 'onClick'");
    target.lock_layout = Utils.castView(view, R.id.lock_layout, "field 'lock_layout'", LinearLayout.class);
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repair_layout, "field 'repair_layout' and method 'onClick'");
    target.repair_layout = Utils.castView(view, R.id.repair_layout, "field 'repair_layout'", LinearLayout.class);
    view2131231493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sport_layout2 = Utils.findRequiredViewAsType(source, R.id.sport_layout2, "field 'sport_layout2'", LinearLayout.class);
    target.sport_end_btn = Utils.findRequiredViewAsType(source, R.id.sport_end_btn, "field 'sport_end_btn'", TasksCompletedView.class);
    view = Utils.findRequiredView(source, R.id.sport_continue_btn, "field 'sport_continue_btn' and method 'onClick'");
    target.sport_continue_btn = Utils.castView(view, R.id.sport_continue_btn, "field 'sport_continue_btn'", ImageView.class);
    view2131231615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sport_layout3 = Utils.findRequiredViewAsType(source, R.id.sport_layout3, "field 'sport_layout3'", LinearLayout.class);
    target.finish_btn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finish_btn'", RelativeLayout.class);
    target.popup_view = Utils.findRequiredViewAsType(source, R.id.popup_view, "field 'popup_view'", LinearLayout.class);
    // sport_btn has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.sport_btn, "method 'onClick'");
    view2131231614 = view;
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
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the views once unbound.
    target.rl_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.popup_num = null;
    target.popup_num1 = null;
    target.popup_num2 = null;
    target.popup_num3 = null;
    target.popup_num4 = null;
    target.sport_layout1 = null;
    target.lock_layout = null;
    target.repair_layout = null;
    target.sport_layout2 = null;
    target.sport_end_btn = null;
    target.sport_continue_btn = null;
    target.sport_layout3 = null;
    target.finish_btn = null;
    target.popup_view = null;

    // Removing each listener breaks the link from the view back to the target that the anonymous
    // listener holds.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231792.setOnClickListener(null);
    view2131231792 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231493.setOnClickListener(null);
    view2131231493 = null;
    view2131231615.setOnClickListener(null);
    view2131231615 = null;
    view2131231614.setOnClickListener(null);
    view2131231614 = null;

    this.target = null;
  }
}
