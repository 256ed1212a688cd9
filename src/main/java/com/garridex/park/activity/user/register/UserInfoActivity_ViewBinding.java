/*
 * Butter Knife binding for `UserInfoActivity`. The constructor finds each view under `source`,
 * stores those the activity keeps as fields, and routes clicks on six views to the one
 * `target.onClick`; `unbind` undoes both. Clicks pass through `DebouncingOnClickListener`, which
 * ignores further clicks on any such view until the main thread has handled the current one.
 */
package com.garridex.park.activity.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

/**
 * Connects UserInfoActivity's views and clicks under source. unbind may be called only once.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here so `unbind` can remove their listeners. The four `text_rela`
   * views have no field in the activity, only this reference.
   */
  private View view_rela_back;

  private View view_text_rela1;

  private View view_text_rela2;

  private View view_text_rela3;

  private View view_text_rela4;

  private View view_et_register;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    // Throws if `rela_back` is not a `RelativeLayout`, so a changed layout fails at bind time.
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view_rela_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // Each field takes the id one lower than its own name: `user_edit2` gets `user_edit1`, through
    // `user_edit5` getting `user_edit4`. A layout change must keep this mapping.
    target.user_edit2 = Utils.findRequiredViewAsType(source, R.id.user_edit1, "field 'user_edit2'", TextView.class);
    target.user_edit3 = Utils.findRequiredViewAsType(source, R.id.user_edit2, "field 'user_edit3'", TextView.class);
    target.user_edit4 = Utils.findRequiredViewAsType(source, R.id.user_edit3, "field 'user_edit4'", TextView.class);
    target.user_edit5 = Utils.findRequiredViewAsType(source, R.id.user_edit4, "field 'user_edit5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_register, "field 'et_register' and method 'onClick'");
    target.et_register = Utils.castView(view, R.id.et_register, "field 'et_register'", Button.class);
    view_et_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four are bound only for clicks; the activity's `onClick` gets the clicked view and
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.text_rela1, "method 'onClick'");
    view_text_rela1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_rela2, "method 'onClick'");
    view_text_rela2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_rela3, "method 'onClick'");
    view_text_rela3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_rela4, "method 'onClick'");
    view_text_rela4 = view;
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
    // After the first `unbind`, `target` is null and any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.text_title = null;
    target.user_edit2 = null;
    target.user_edit3 = null;
    target.user_edit4 = null;
    target.user_edit5 = null;
    target.et_register = null;

    // Listeners are removed so the views, if still alive, no longer call into the released
    // activity.
    view_rela_back.setOnClickListener(null);
    view_rela_back = null;
    view_text_rela1.setOnClickListener(null);
    view_text_rela1 = null;
    view_text_rela2.setOnClickListener(null);
    view_text_rela2 = null;
    view_text_rela3.setOnClickListener(null);
    view_text_rela3 = null;
    view_text_rela4.setOnClickListener(null);
    view_text_rela4 = null;
    view_et_register.setOnClickListener(null);
    view_et_register = null;

    this.target = null;
  }
}
