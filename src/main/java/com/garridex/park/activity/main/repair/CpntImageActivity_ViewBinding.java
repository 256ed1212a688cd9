/*
 * Connects CpntImageActivity's four annotated fields to views in the inflated layout and clears
 * them again. The constructor fills each field by id and type; unbind nulls them and drops target,
 * so it may run only once.
 */
package com.garridex.park.activity.main.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.ximageview.XImageView;

public class CpntImageActivity_ViewBinding<T extends CpntImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CpntImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.xImageView = Utils.findRequiredViewAsType(source, R.id.ximageView, "field 'xImageView'", XImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rela_back = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.loading, "field 'spinner'", ProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xImageView = null;
    target.tv_title = null;
    target.rela_back = null;
    target.spinner = null;

    this.target = null;
  }
}
