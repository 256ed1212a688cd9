/*
 * Binds FriendsActivity's title bar, list and badge views into its fields, and routes clicks on
 * the back row, add icon and block row to its single onClick. The constructor must receive a view
 * tree that holds every listed id. unbind reverses the wiring and throws if it is called a second
 * time.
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

public class FriendsActivity_ViewBinding<T extends FriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131231475;

  private View view2131231802;

  private View view2131230849;

  @UiThread
  public FriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views are fetched as plain views first so the same instance can be cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    // tvImg is both a field and a click target, so it is also kept in view2131231802.
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onClick'");
    target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", ImageView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // block_rela is a whole row that opens the add screen, so it is bound as clickable like the
    // icon.
    view = Utils.findRequiredView(source, R.id.block_rela, "field 'block_rela' and method 'onClick'");
    target.block_rela = Utils.castView(view, R.id.block_rela, "field 'block_rela'", RelativeLayout.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // friend_text only gets a lookup, with no listener.
    target.friend_text = Utils.findRequiredViewAsType(source, R.id.friend_text, "field 'friend_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Thrown when unbind already ran and cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitle = null;
    target.imageBack = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.listView = null;
    target.block_rela = null;
    target.friend_text = null;

    // The listeners capture target, so removing them stops the views from holding the activity
    // after unbind.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;

    // After this the binding keeps no reference to the activity.
    this.target = null;
  }
}
