/*
 * Connects FriendsRankingActivity's annotated fields to views in its inflated layout and sends
 * taps on the back row to the activity's onClick. The constructor must run after the content view
 * is set, because every lookup is required and fails when an id is missing or the view has the
 * wrong type. unbind reverses the work by nulling each field and detaching the listener. It may
 * run only once: a second call finds target null and throws.
 */
package com.garridex.park.user.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class FriendsRankingActivity_ViewBinding<T extends FriendsRankingActivity> implements Unbinder {
  protected T target;

  private View relaBackView;

  @UiThread
  public FriendsRankingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rela_back is looked up once as a plain View so the same instance can be cast into relaBack
    // and also kept in relaBackView for unbind.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.friend_image = Utils.findRequiredViewAsType(source, R.id.friend_image, "field 'friend_image'", ImageView.class);
    target.friend_text = Utils.findRequiredViewAsType(source, R.id.friend_text, "field 'friend_text'", TextView.class);
    target.friend_text3 = Utils.findRequiredViewAsType(source, R.id.friend_text3, "field 'friend_text3'", TextView.class);
    target.friend_text2 = Utils.findRequiredViewAsType(source, R.id.friend_text2, "field 'friend_text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the null check and the clearing below work on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitle = null;
    target.imageBack = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.listView = null;
    target.friend_image = null;
    target.friend_text = null;
    target.friend_text3 = null;
    target.friend_text2 = null;

    // Removing the listener drops the anonymous class's hold on target, so the back view no longer
    // keeps the activity reachable.
    relaBackView.setOnClickListener(null);
    relaBackView = null;

    this.target = null;
  }
}
