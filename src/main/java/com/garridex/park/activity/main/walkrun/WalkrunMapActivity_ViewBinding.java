/*
 * Connects WalkrunMapActivity's view fields and its single onClick handler to views under a root
 * view, and releases them in unbind. The constructor resolves every id and casts each view to its
 * declared type, including the map widget and the custom progress, slide and task views. Eleven of
 * the views get a debounced listener forwarding to target.onClick, which must tell them apart by
 * id. Those clickable views are also held privately, because unbind needs them to detach listeners
 * after the target fields are nulled. Each binder can be unbound once; a repeat call throws.
 */
package com.garridex.park.activity.main.walkrun;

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

import com.amap.api.maps.MapView;
import com.garridex.park.R;
import com.garridex.park.myview.SlideUnlockView;
import com.garridex.park.myview.TasksCompletedView;
import com.garridex.park.myview.circleprogress.CircleProgress;

public class WalkrunMapActivity_ViewBinding<T extends WalkrunMapActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these holds one clickable view from the constructor until unbind. footpathCloseView
   * and footpathInfoTextView have no matching field on the activity.
   */
  private View relaBackView;

  private View tvBtnView;

  private View startSportView;

  private View continueSportView;

  private View footpathText1View;

  private View footpathText2View;

  private View footpathText3View;

  private View checkViewView;

  private View checkView1View;

  private View footpathCloseView;

  private View footpathInfoTextView;

  /**
   * View lookups and listener setup belong on the main thread, where the layout was inflated.
   */
  @UiThread
  public WalkrunMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and is used for views that need no
    // listener; if the layout holds a different widget type at the id, it throws with the quoted
    // field name.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For clickable views, lookup and cast are split so the raw View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    // Here tv_btn takes clicks and tv_img is a plain field, the reverse of the wiring in
    // WalkrunActivity_ViewBinding.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.map_layout1 = Utils.findRequiredViewAsType(source, R.id.map_layout1, "field 'map_layout1'", RelativeLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", TextView.class);
    // Custom widgets are cast to their own classes, so the layout must declare exactly these types
    // at these ids.
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgress.class);
    target.block_num1 = Utils.findRequiredViewAsType(source, R.id.block_num1, "field 'block_num1'", TextView.class);
    target.block_num2 = Utils.findRequiredViewAsType(source, R.id.block_num2, "field 'block_num2'", TextView.class);
    target.block_num3 = Utils.findRequiredViewAsType(source, R.id.block_num3, "field 'block_num3'", TextView.class);
    target.start_layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'start_layout'", LinearLayout.class);
    // start_sport and continue_sport each get both a field on the activity and a listener.
    view = Utils.findRequiredView(source, R.id.start_sport, "field 'start_sport' and method 'onClick'");
    target.start_sport = Utils.castView(view, R.id.start_sport, "field 'start_sport'", TextView.class);
    startSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.restart_layout = Utils.findRequiredViewAsType(source, R.id.restart_layout, "field 'restart_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.continue_sport, "field 'continue_sport' and method 'onClick'");
    target.continue_sport = Utils.castView(view, R.id.continue_sport, "field 'continue_sport'", TextView.class);
    continueSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.map_layout2 = Utils.findRequiredViewAsType(source, R.id.map_layout2, "field 'map_layout2'", RelativeLayout.class);
    // The view with id map is stored in mMapView; the id and field name differ, so renaming either
    // side means editing this line.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.block_num4 = Utils.findRequiredViewAsType(source, R.id.block_num4, "field 'block_num4'", TextView.class);
    target.block_num5 = Utils.findRequiredViewAsType(source, R.id.block_num5, "field 'block_num5'", TextView.class);
    target.block_num6 = Utils.findRequiredViewAsType(source, R.id.block_num6, "field 'block_num6'", TextView.class);
    target.footpath_layout = Utils.findRequiredViewAsType(source, R.id.footpath_layout, "field 'footpath_layout'", LinearLayout.class);
    // The three footpath_text views share one handler, so onClick can tell them apart only by id.
    view = Utils.findRequiredView(source, R.id.footpath_text1, "field 'footpath_text1' and method 'onClick'");
    target.footpath_text1 = Utils.castView(view, R.id.footpath_text1, "field 'footpath_text1'", TextView.class);
    footpathText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footpath_text2, "field 'footpath_text2' and method 'onClick'");
    target.footpath_text2 = Utils.castView(view, R.id.footpath_text2, "field 'footpath_text2'", TextView.class);
    footpathText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footpath_text3, "field 'footpath_text3' and method 'onClick'");
    target.footpath_text3 = Utils.castView(view, R.id.footpath_text3, "field 'footpath_text3'", TextView.class);
    footpathText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.footpath_info_layout = Utils.findRequiredViewAsType(source, R.id.footpath_info_layout, "field 'footpath_info_layout'", LinearLayout.class);
    target.footpath_image = Utils.findRequiredViewAsType(source, R.id.footpath_image, "field 'footpath_image'", ImageView.class);
    target.footpath_name = Utils.findRequiredViewAsType(source, R.id.footpath_name, "field 'footpath_name'", TextView.class);
    target.footpath_address = Utils.findRequiredViewAsType(source, R.id.footpath_address, "field 'footpath_address'", TextView.class);
    // check_view and check_view1 are ImageViews that forward clicks in the same way.
    view = Utils.findRequiredView(source, R.id.check_view, "field 'check_view' and method 'onClick'");
    target.check_view = Utils.castView(view, R.id.check_view, "field 'check_view'", ImageView.class);
    checkViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_view1, "field 'check_view1' and method 'onClick'");
    target.check_view1 = Utils.castView(view, R.id.check_view1, "field 'check_view1'", ImageView.class);
    checkView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // popup_view, slideUnlockView and mTasksView get no listener from this binder.
    target.popup_view = Utils.findRequiredViewAsType(source, R.id.popup_view, "field 'popup_view'", LinearLayout.class);
    target.slideUnlockView = Utils.findRequiredViewAsType(source, R.id.slideUnlockView, "field 'slideUnlockView'", SlideUnlockView.class);
    target.mTasksView = Utils.findRequiredViewAsType(source, R.id.tasks_view, "field 'mTasksView'", TasksCompletedView.class);
    // footpath_close and footpath_info_text are bound for clicks only; no activity field receives
    // them, so unbind reaches them only through the private references.
    view = Utils.findRequiredView(source, R.id.footpath_close, "method 'onClick'");
    footpathCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footpath_info_text, "method 'onClick'");
    footpathInfoTextView = view;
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
    // A repeat unbind throws here rather than failing later on null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled first; the private references still hold the clickable views for
    // the listener removal that follows.
    target.rl_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.map_layout1 = null;
    target.map_location = null;
    target.circleProgress = null;
    target.block_num1 = null;
    target.block_num2 = null;
    target.block_num3 = null;
    target.start_layout = null;
    target.start_sport = null;
    target.restart_layout = null;
    target.continue_sport = null;
    target.map_layout2 = null;
    target.mMapView = null;
    target.block_num4 = null;
    target.block_num5 = null;
    target.block_num6 = null;
    target.footpath_layout = null;
    target.footpath_text1 = null;
    target.footpath_text2 = null;
    target.footpath_text3 = null;
    target.footpath_info_layout = null;
    target.footpath_image = null;
    target.footpath_name = null;
    target.footpath_address = null;
    target.check_view = null;
    target.check_view1 = null;
    target.popup_view = null;
    target.slideUnlockView = null;
    target.mTasksView = null;

    // Each listener is removed before its reference is dropped; otherwise the views would keep
    // listeners that capture target.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    startSportView.setOnClickListener(null);
    startSportView = null;
    continueSportView.setOnClickListener(null);
    continueSportView = null;
    footpathText1View.setOnClickListener(null);
    footpathText1View = null;
    footpathText2View.setOnClickListener(null);
    footpathText2View = null;
    footpathText3View.setOnClickListener(null);
    footpathText3View = null;
    checkViewView.setOnClickListener(null);
    checkViewView = null;
    checkView1View.setOnClickListener(null);
    checkView1View = null;
    footpathCloseView.setOnClickListener(null);
    footpathCloseView = null;
    footpathInfoTextView.setOnClickListener(null);
    footpathInfoTextView = null;

    // Clearing target last marks the binder as used up for the check at the top.
    this.target = null;
  }
}
