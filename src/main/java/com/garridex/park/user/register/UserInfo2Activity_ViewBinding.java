/*
 * Binds UserInfo2Activity's views for ButterKnife. The constructor looks up each required view by
 * id and assigns it to the matching field on target. It gives rela_back, btn1 and btn2 debouncing
 * click listeners that all forward to the same onClick, which tells them apart by view id. unbind
 * clears those fields and listeners and nulls target, so it can run only once.
 */
package com.garridex.park.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class UserInfo2Activity_ViewBinding<T extends UserInfo2Activity> implements Unbinder {
  protected T target;

  /**
   * The three view fields hold the clickable views so unbind can remove their listeners later.
   */
  private View relaBackView;

  private View btn1View;

  private View btn2View;

  @UiThread
  public UserInfo2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // text_edit gets no listener here, so only the field is set and no view reference is kept.
    target.text_edit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'text_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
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
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.text_edit = null;
    target.btn1 = null;
    target.btn2 = null;

    relaBackView.setOnClickListener(null);
    relaBackView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;

    this.target = null;
  }
}
