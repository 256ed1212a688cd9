/*
 * Connects TermsActivity's four view fields to views found by id in the source view. Clicks on the
 * back layout are routed to target.onClick through a DebouncingOnClickListener, which drops rapid
 * repeat clicks. The back view is kept in its own field, so unbind can detach its listener after
 * the target's fields have been nulled. A second unbind call throws IllegalStateException.
 */
package com.garridex.park.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class TermsActivity_ViewBinding<T extends TermsActivity> implements Unbinder {
  protected T target;

  private View viewRelaBack;

  @UiThread
  public TermsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, since this one view supplies the rela_back
    // field and the onClick handler.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    // Kept separately because target.rela_back is nulled in unbind before the listener is removed.
    viewRelaBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rela_back = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.web_view = null;

    // Removing the listener drops the reference to target that the click listener holds.
    viewRelaBack.setOnClickListener(null);
    viewRelaBack = null;
  }
}
