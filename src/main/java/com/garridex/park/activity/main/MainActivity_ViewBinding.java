/*
 * Connects MainActivity's pager and tab bar fields to views looked up by id in the source view,
 * failing if either view is absent or has the wrong type. unbind nulls both fields, and a second
 * call throws IllegalStateException.
 */
package com.garridex.park.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;

import devlight.io.library.ntb.NavigationTabBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.navigationTabBar = Utils.findRequiredViewAsType(source, R.id.navigation_tab_bar, "field 'navigationTabBar'", NavigationTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the null check
    // above.
    this.target = null;

    target.viewpager = null;
    target.navigationTabBar = null;
  }
}
