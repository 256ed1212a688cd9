/*
 * Binds the StrengthCommendActivity layout to the activity's fields and sends taps on the back
 * area and the header icon to its onClick(View). Each view is looked up by ID in source, and the
 * lookup fails at once if a view is missing or has the wrong type. The two clickable views are
 * kept so that unbind() can detach their listeners.
 */
package com.garridex.park.activity.main.strength;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class StrengthCommendActivity_ViewBinding<T extends StrengthCommendActivity> implements Unbinder {
  protected T target;

  /**
   * This field and tvImgBoundView are kept only so that unbind() can remove their listeners.
   */
  private View relaBackBoundView;

  private View tvImgBoundView;

  @UiThread
  public StrengthCommendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackBoundView = view;
    // Debounced listener. Both listeners share one method, and the activity's onClick picks the
    // action from the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tv_img' and method 'onClick'");
    target.tv_img = Utils.castView(view, R.id.tv_img, "field 'tv_img'", ImageView.class);
    tvImgBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field names differ from the layout IDs: web_html fills web_view and ss_htmlprogessbar
    // fills progressBar.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'web_view'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ss_htmlprogessbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.rela_back = null;
    target.image_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.tv_img = null;
    target.web_view = null;
    target.progressBar = null;

    // Removing the listeners ends the anonymous classes' hold on the activity through target.
    relaBackBoundView.setOnClickListener(null);
    relaBackBoundView = null;
    tvImgBoundView.setOnClickListener(null);
    tvImgBoundView = null;

    this.target = null;
  }
}
