/*
 * Binds WelcomeActivity's views by id. It fills the image_view and image_text fields and routes
 * clicks on image_view and pwd_login to target.onClick. unbind clears those fields and listeners,
 * and it may run only once.
 */
package com.garridex.park.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View imageViewView;

  private View pwdLoginView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'image_view' and method 'onClick'");
    target.image_view = Utils.castView(view, R.id.image_view, "field 'image_view'", ImageView.class);
    imageViewView = view;
    // A debouncing listener ignores repeat taps that arrive while a click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_text = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'image_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pwd_login, "method 'onClick'");
    // Kept only so that unbind can detach its click listener.
    pwdLoginView = view;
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image_view = null;
    target.image_text = null;

    imageViewView.setOnClickListener(null);
    imageViewView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;

    this.target = null;
  }
}
