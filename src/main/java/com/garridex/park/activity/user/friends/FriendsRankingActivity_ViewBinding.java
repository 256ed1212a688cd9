/*
 * Connects FriendsRankingActivity's @BindView fields and its back-button handler to views in the
 * inflated layout. ButterKnife.bind(this) in the activity's onCreate creates this binding, whose
 * constructor looks up each required view by id, casts it and stores it on the activity. unbind
 * reverses that by clearing the fields and the click listener, and it may run only once.
 */
package com.garridex.park.activity.user.friends;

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

  /**
   * Kept so that unbind can detach the click listener from rela_back.
   */
  private View relaBackView;

  @UiThread
  public FriendsRankingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field in the quoted text if the id is
    // absent or the view is of another type.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rela_back serves both a field and the onClick handler, so it is found once, cast separately,
    // and given a debouncing listener that forwards each click to target.onClick.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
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
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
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

    // Removing the listener drops the anonymous class's reference to the activity.
    relaBackView.setOnClickListener(null);
    relaBackView = null;

    this.target = null;
  }
}
