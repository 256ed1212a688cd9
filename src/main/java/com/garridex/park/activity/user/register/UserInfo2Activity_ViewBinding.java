/*
 * Looks up UserInfo2Activity's back layout, text box and two buttons in the source view and stores
 * each one into the activity's fields. Clicks on the back layout and on both buttons go to the
 * activity's single onClick, which tells them apart by view id. ButterKnife's debouncing listener
 * collapses rapid repeated clicks. unbind reverses this: it nulls the activity's fields, detaches
 * the three listeners, and refuses a second call.
 */
package com.garridex.park.activity.user.register;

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
   * One field per clickable view, kept only so unbind can remove that view's listener.
   */
  private View view2131231475;

  private View view2131230858;

  private View view2131230859;

  @UiThread
  public UserInfo2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text box gets no click listener; its changes are handled by the watcher added in
    // UserInfo2Activity.onCreate.
    target.text_edit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'text_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    view2131230859 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rela_back = null;
    target.text_edit = null;
    target.btn1 = null;
    target.btn2 = null;

    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;

    this.target = null;
  }
}
