/*
 * Butter Knife binding that fills `DeviceSportNumActivity.text_num` from the layout and clears it
 * again.
 */
package com.garridex.park.activity.main.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;

/**
 * Connects DeviceSportNumActivity's views and clicks under source. unbind may be called only once.
 */
public class DeviceSportNumActivity_ViewBinding<T extends DeviceSportNumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceSportNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when no `text_num` view exists under `source` or it is not a `TextView`, so a layout
    // mismatch fails at bind time.
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_num = null;

    this.target = null;
  }
}
