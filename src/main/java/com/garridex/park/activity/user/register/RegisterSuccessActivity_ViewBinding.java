/*
 * Connects RegisterSuccessActivity's btn1 field to the layout view with id btn1 and forwards its
 * clicks to the activity's onClick through ButterKnife's debouncing listener. unbind later clears
 * both the field and that listener.
 */
package com.garridex.park.activity.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class RegisterSuccessActivity_ViewBinding<T extends RegisterSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can still detach its listener after target.btn1 has been
   * nulled.
   */
  private View view2131230858;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    view2131230858 = view;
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
    // A second unbind call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btn1 = null;

    view2131230858.setOnClickListener(null);
    view2131230858 = null;

    this.target = null;
  }
}
