/*
 * Looks up the send-circle screen's views inside a source view, stores each one in the matching
 * activity field, and sends clicks on rela_back and tv_btn to the activity's onClick. The
 * constructor does all the binding in one pass, and a required view that is missing makes it fail
 * at once. unbind undoes the work: it nulls every field, detaches both click listeners and clears
 * target, so it can run only once per binding.
 */
package com.garridex.park.activity.find.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class SendCircleActivity_ViewBinding<T extends SendCircleActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the rela_back view so unbind can remove its click listener after the activity fields are
   * cleared.
   */
  private View view2131231475;

  /**
   * Holds the tv_btn view for the same reason as the field above.
   */
  private View view2131231792;

  @UiThread
  public SendCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    // One lookup serves both the field and the listener, so the message names both uses and a
    // missing view reports them together.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    // The debouncing listener drops a rapid repeat click, so onClick does not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    view2131231792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.handle_content = Utils.findRequiredViewAsType(source, R.id.handle_content, "field 'handle_content'", EditText.class);
    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photoGrid, "field 'photoGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException on the
    // nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.rela_back = null;
    target.image_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.handle_content = null;
    target.photoGrid = null;

    // The anonymous listener captures target, so it is detached in case the view outlives the
    // binding and keeps a reference to the activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231792.setOnClickListener(null);
    view2131231792 = null;

    this.target = null;
  }
}
