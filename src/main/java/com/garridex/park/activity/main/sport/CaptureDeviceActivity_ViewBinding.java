/*
 * Wires CaptureDeviceActivity's views and click handlers from a root view, and undoes that wiring.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the target. For the four clickable views it keeps the view in a field of its own and attaches a
 * listener that forwards to target.onClick. unbind nulls the target's fields, detaches those four
 * listeners and drops the target, so a second call throws.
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

public class CaptureDeviceActivity_ViewBinding<T extends CaptureDeviceActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  private View view2131231475;

  private View view2131231792;

  private View view2131230971;

  private View view2131231629;

  @UiThread
  public CaptureDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the described field if the id is absent from the
    // layout, so a layout change is caught when the binding is made.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onClick, so a double
    // tap doesn't open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view2131231792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", LinearLayout.class);
    target.address_text = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'address_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_text, "field 'detail_text' and method 'onClick'");
    target.detail_text = Utils.castView(view, R.id.detail_text, "field 'detail_text'", TextView.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    target.start_sport_text = Utils.findRequiredViewAsType(source, R.id.start_sport_text, "field 'start_sport_text'", TextView.class);
    // start_sport has no field on the activity, so only its view is kept here, for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.start_sport, "method 'onClick'");
    view2131231629 = view;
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
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.textview = null;
    target.address_layout = null;
    target.address_text = null;
    target.detail_text = null;
    target.image_view = null;
    target.type_name = null;
    target.start_sport_text = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks after unbind.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231792.setOnClickListener(null);
    view2131231792 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231629.setOnClickListener(null);
    view2131231629 = null;

    this.target = null;
  }
}
