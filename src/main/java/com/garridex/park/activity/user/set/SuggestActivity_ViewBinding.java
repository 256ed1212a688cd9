/*
 * Binds SuggestActivity's seven view fields from a source view and sends clicks on postBtn and
 * rela_back to the activity's onClick. The ids listed in the activity's @OnClick take effect only
 * through this wiring. unbind nulls the fields, removes both listeners and clears the target, so a
 * second unbind throws.
 */
package com.garridex.park.activity.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class SuggestActivity_ViewBinding<T extends SuggestActivity> implements Unbinder {
  protected T target;

  /**
   * These fields are kept so unbind can detach the listeners. rela_back has no field on the
   * activity, so this is the only reference to it.
   */
  private View view2131231419;

  private View view2131231475;

  @UiThread
  public SuggestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.memoText = Utils.findRequiredViewAsType(source, R.id.memoText, "field 'memoText'", EditText.class);
    // postBtn is both a field and a click source, so it is found once as a plain View and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.postBtn, "field 'postBtn' and method 'onClick'");
    target.postBtn = Utils.castView(view, R.id.postBtn, "field 'postBtn'", TextView.class);
    view2131231419 = view;
    // The debouncing listener keeps a fast double tap from calling onClick twice, which would
    // otherwise start postCommit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onClick'");
    view2131231475 = view;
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
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.image_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.memoText = null;
    target.postBtn = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity.
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;

    this.target = null;
  }
}
