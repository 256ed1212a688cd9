/*
 * Connects a MessageActivity to its layout. The constructor looks up five required views, stores
 * them in the activity's fields, and sends clicks on rela_back to the activity's onClick through a
 * debouncing listener. unbind nulls those fields, detaches the listener and marks the binding
 * cleared, so it can succeed only once.
 */
package com.garridex.park.user;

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

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view itself, so unbind can remove the listener after target.rela_back is
   * cleared.
   */
  private View relaBackView;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing or has the
    // wrong type, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    // listview must be a ListView in the layout, because the activity sets its adapter right after
    // binding.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise work on state that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rela_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.listview = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    relaBackView.setOnClickListener(null);
    relaBackView = null;

    this.target = null;
  }
}
