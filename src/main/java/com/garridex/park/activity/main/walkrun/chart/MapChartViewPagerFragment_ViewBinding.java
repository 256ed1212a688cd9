/*
 * Connects a MapChartViewPagerFragment to its layout. The constructor looks up the list view and
 * the three popup_num text views in the given root and stores them in the target's fields, and
 * unbind sets those fields and its own target reference to null.
 */
package com.garridex.park.activity.main.walkrun.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class MapChartViewPagerFragment_ViewBinding<T extends MapChartViewPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MapChartViewPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.popup_num1 = Utils.findRequiredViewAsType(source, R.id.popup_num1, "field 'popup_num1'", TextView.class);
    target.popup_num2 = Utils.findRequiredViewAsType(source, R.id.popup_num2, "field 'popup_num2'", TextView.class);
    target.popup_num3 = Utils.findRequiredViewAsType(source, R.id.popup_num3, "field 'popup_num3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_view = null;
    target.popup_num1 = null;
    target.popup_num2 = null;
    target.popup_num3 = null;

    this.target = null;
  }
}
