/*
 * Connects ImagesPagerActivity's eight @BindView fields to views found in source. Each view is
 * looked up by id and checked against the field's declared type, so a missing view or a wrong type
 * fails at bind time with the field named in the message. unbind nulls the same eight fields and
 * then the target, and throws IllegalStateException if called again after the target was cleared.
 */
package com.garridex.park.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class ImagesPagerActivity_ViewBinding<T extends ImagesPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImagesPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    // Ids and field names differ here: main_viewpager fills viewPager and viewGroup fills group.
    // The quoted third argument is the field name reported on failure.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only after a previous unbind, so this guard makes a repeated call fail
    // loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.viewPager = null;
    target.group = null;

    this.target = null;
  }
}
