/*
 * Binds the four header views and the pull-to-refresh list of an EventsActivity to its fields, and
 * routes clicks on rela_back to the activity's onClick through a debouncing listener. unbind
 * clears those fields, removes the listener and drops the target, and calling it twice throws
 * IllegalStateException.
 */
package com.garridex.park.activity.find.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class EventsActivity_ViewBinding<T extends EventsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from rela_back.
   */
  private View view2131231475;

  @UiThread
  public EventsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or is not a RelativeLayout, and fields bound before the failure
    // stay set.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.main2_list = Utils.findRequiredViewAsType(source, R.id.main2_list, "field 'main2_list'", PullToRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.tv_title = null;
    target.text = null;
    target.tv_btn = null;
    target.main2_list = null;

    // Detaching the listener releases the reference it holds to the activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;

    this.target = null;
  }
}
