/*
 * Binds the StrengthResultActivity layout to the activity's fields; only the back area is wired to
 * a click handler. Each view is found by ID in source, and the lookup fails at once if a view is
 * missing or has the wrong type, so the layout must contain all sixteen IDs. unbind() may run only
 * once: it nulls every bound field, detaches the back listener and drops the target.
 */
package com.garridex.park.activity.main.strength;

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

public class StrengthResultActivity_ViewBinding<T extends StrengthResultActivity> implements Unbinder {
  protected T target;

  /**
   * The only view kept here, because it is the only one given a listener that unbind() must
   * remove.
   */
  private View relaBackBoundView;

  @UiThread
  public StrengthResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackBoundView = view;
    // Debounced, so a click that arrives while an earlier one is pending is dropped before it
    // reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    // tv_img is bound as a plain field with no click handler, unlike in the other two bindings
    // here.
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.result_title = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'result_title'", TextView.class);
    // Three parallel groups follow, each a LinearLayout with a text and a unit TextView, told
    // apart by no suffix, 1 and 2.
    target.result_linear = Utils.findRequiredViewAsType(source, R.id.result_linear, "field 'result_linear'", LinearLayout.class);
    target.result_text = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'result_text'", TextView.class);
    target.result_unit = Utils.findRequiredViewAsType(source, R.id.result_unit, "field 'result_unit'", TextView.class);
    target.result_linear1 = Utils.findRequiredViewAsType(source, R.id.result_linear1, "field 'result_linear1'", LinearLayout.class);
    target.result_text1 = Utils.findRequiredViewAsType(source, R.id.result_text1, "field 'result_text1'", TextView.class);
    target.result_unit1 = Utils.findRequiredViewAsType(source, R.id.result_unit1, "field 'result_unit1'", TextView.class);
    target.result_linear2 = Utils.findRequiredViewAsType(source, R.id.result_linear2, "field 'result_linear2'", LinearLayout.class);
    target.result_text2 = Utils.findRequiredViewAsType(source, R.id.result_text2, "field 'result_text2'", TextView.class);
    target.result_unit2 = Utils.findRequiredViewAsType(source, R.id.result_unit2, "field 'result_unit2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.image_back = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.result_title = null;
    target.result_linear = null;
    target.result_text = null;
    target.result_unit = null;
    target.result_linear1 = null;
    target.result_text1 = null;
    target.result_unit1 = null;
    target.result_linear2 = null;
    target.result_text2 = null;
    target.result_unit2 = null;

    // Detaching the listener ends the view's reference to the target captured by the anonymous
    // class.
    relaBackBoundView.setOnClickListener(null);
    relaBackBoundView = null;

    this.target = null;
  }
}
