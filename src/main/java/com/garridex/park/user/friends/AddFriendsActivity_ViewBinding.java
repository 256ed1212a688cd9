/*
 * Binds the views of the AddFriendsActivity layout into the activity's fields and sends clicks on
 * the back container and the clear icon to the activity's onClick. The constructor looks up each
 * view once in the source hierarchy and fails at construction if a required view is missing or has
 * the wrong type. unbind reverses this by nulling the fields and detaching the two listeners.
 * Binding must come first, and unbind can succeed only once per instance.
 */
package com.garridex.park.user.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class AddFriendsActivity_ViewBinding<T extends AddFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back container so unbind can remove the click listener given to it; the next view
   * field does the same for the clear icon.
   */
  private View view2131231475;

  private View view2131231068;

  @UiThread
  public AddFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the onClick handler, so the error for a missing
    // view says what depends on it; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // Clicks go through a debouncing listener, so a burst of taps on the back container produces
    // one onClick rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.block_rela = Utils.findRequiredViewAsType(source, R.id.block_rela, "field 'block_rela'", RelativeLayout.class);
    target.friend_search = Utils.findRequiredViewAsType(source, R.id.friend_search, "field 'friend_search'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.friend_clear, "field 'friend_clear' and method 'onClick'");
    target.friend_clear = Utils.castView(view, R.id.friend_clear, "field 'friend_clear'", ImageView.class);
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friend_edit = Utils.findRequiredViewAsType(source, R.id.friend_edit, "field 'friend_edit'", EditText.class);
    target.add_friend_layout = Utils.findRequiredViewAsType(source, R.id.add_friend_layout, "field 'add_friend_layout'", LinearLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", TextView.class);
    target.friend_text = Utils.findRequiredViewAsType(source, R.id.friend_text, "field 'friend_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind reaches this check and fails
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitle = null;
    target.imageBack = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.listView = null;
    target.block_rela = null;
    target.friend_search = null;
    target.friend_clear = null;
    target.friend_edit = null;
    target.add_friend_layout = null;
    target.no_data_view = null;
    target.friend_text = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;

    this.target = null;
  }
}
