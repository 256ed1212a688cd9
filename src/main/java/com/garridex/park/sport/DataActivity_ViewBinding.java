/*
 * Binds DataActivity's views by looking up each id in the source view and writing the result into
 * the activity's fields. Clicks on the back area go to the activity's onClick through a debouncing
 * listener. The constructor fills every field. unbind nulls the fields, detaches the click
 * listener and clears target, and the cleared target is how a repeated unbind is detected.
 */
package com.garridex.park.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

/**
 * Connects DataActivity's views and clicks under source. unbind may be called only once.
 */
public class DataActivity_ViewBinding<T extends DataActivity> implements Unbinder {
  protected T target;

  private View view_rela_back;

  @UiThread
  public DataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type, so a mismatched layout fails at bind time rather than later.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    // The raw view is kept so that unbind can remove its click listener after target.rela_back has
    // already been nulled.
    view_rela_back = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.chart1_text = Utils.findRequiredViewAsType(source, R.id.chart1_text, "field 'chart1_text'", TextView.class);
    target.chart2_text = Utils.findRequiredViewAsType(source, R.id.chart2_text, "field 'chart2_text'", TextView.class);
    target.chart3_text = Utils.findRequiredViewAsType(source, R.id.chart3_text, "field 'chart3_text'", TextView.class);
    target.chart4_text = Utils.findRequiredViewAsType(source, R.id.chart4_text, "field 'chart4_text'", TextView.class);
    target.chart5_text = Utils.findRequiredViewAsType(source, R.id.chart5_text, "field 'chart5_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.rela_back = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.text = null;
    target.chart1_text = null;
    target.chart2_text = null;
    target.chart3_text = null;
    target.chart4_text = null;
    target.chart5_text = null;

    view_rela_back.setOnClickListener(null);
    view_rela_back = null;

    this.target = null;
  }
}
