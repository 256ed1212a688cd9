/*
 * Connects a SuggestActivity's annotated fields to the views in source and routes clicks on
 * postBtn and rela_back to target.onClick. Both clickable views are also stored privately so
 * unbind can remove their listeners. rela_back has no target field, so that stored reference is
 * the only one kept. unbind releases everything once and throws if called again.
 */
package com.garridex.park.user.set;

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

  private View postBtnView;

  private View relaBackView;

  /**
   * A missing id or a view of the wrong class throws during lookup, naming the field in the
   * message, so memoText must be an EditText in the layout.
   */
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
    view = Utils.findRequiredView(source, R.id.postBtn, "field 'postBtn' and method 'onClick'");
    target.postBtn = Utils.castView(view, R.id.postBtn, "field 'postBtn'", TextView.class);
    postBtnView = view;
    // Debounced: a second click before the posted reset runs is dropped, which limits double
    // submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onClick'");
    relaBackView = view;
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
    // A repeated unbind would hit the nulled View fields, so it is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.image_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.memoText = null;
    target.postBtn = null;

    postBtnView.setOnClickListener(null);
    postBtnView = null;
    relaBackView.setOnClickListener(null);
    relaBackView = null;

    this.target = null;
  }
}
