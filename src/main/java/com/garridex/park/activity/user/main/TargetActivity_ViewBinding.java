/*
 * Connects TargetActivity's @BindView fields and its onClick handler to the inflated layout.
 * ButterKnife.bind(this) in onCreate creates this binding; the constructor finds each required
 * view by id, casts it, stores it on the activity, and gives the cancel, confirm and page_layout
 * views a debouncing listener that forwards to the activity's single onClick. unbind clears those
 * fields and listeners and throws if it is called twice.
 */
package com.garridex.park.activity.user.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TargetActivity_ViewBinding<T extends TargetActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View targetCancelView;

  private View targetSureView;

  private View pageLayoutView;

  @UiThread
  public TargetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the error raised if the view is missing or of
    // another type.
    view = Utils.findRequiredView(source, R.id.target_cancel, "field 'target_cancel' and method 'onClick'");
    target.target_cancel = Utils.castView(view, R.id.target_cancel, "field 'target_cancel'", TextView.class);
    targetCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.target_sure, "field 'target_sure' and method 'onClick'");
    target.target_sure = Utils.castView(view, R.id.target_sure, "field 'target_sure'", TextView.class);
    targetSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.target_text = Utils.findRequiredViewAsType(source, R.id.target_text, "field 'target_text'", EditText.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.map_bar_text1 = Utils.findRequiredViewAsType(source, R.id.map_bar_text1, "field 'map_bar_text1'", TextView.class);
    target.map_bar_text2 = Utils.findRequiredViewAsType(source, R.id.map_bar_text2, "field 'map_bar_text2'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // The field is typed as CustomLayout, so the view with id textLayout must be that class or the
    // cast fails.
    target.textMoveLayout = Utils.findRequiredViewAsType(source, R.id.textLayout, "field 'textMoveLayout'", CustomLayout.class);
    // page_layout gets no field, only the click binding, so taps on it reach the activity's
    // onClick.
    view = Utils.findRequiredView(source, R.id.page_layout, "method 'onClick'");
    pageLayoutView = view;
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
    // Guards against a second unbind, after the first has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.target_cancel = null;
    target.target_sure = null;
    target.target_text = null;
    target.seekbar = null;
    target.map_bar_text1 = null;
    target.map_bar_text2 = null;
    target.avi = null;
    target.textMoveLayout = null;

    // The listeners are removed so the views no longer hold the anonymous classes that reference
    // the activity.
    targetCancelView.setOnClickListener(null);
    targetCancelView = null;
    targetSureView.setOnClickListener(null);
    targetSureView = null;
    pageLayoutView.setOnClickListener(null);
    pageLayoutView = null;

    this.target = null;
  }
}
