/*
 * Wires an AddFriendsActivity's layout into its view fields and click handling, and later undoes
 * that wiring. The constructor looks up each required view under source by id, casts it to the
 * field's type and stores it on target. The back row and the clear icon also get a debouncing
 * listener that forwards to target.onClick. unbind must run at most once after the constructor: it
 * nulls the target's view fields, detaches both listeners and drops target, so a second call
 * throws.
 */
package com.garridex.park.activity.user.friends;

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
  /**
   * Kept so unbind can reach the activity. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the back row so unbind can later remove its listener.
   */
  private View view2131231475;

  /**
   * Holds the clear icon so unbind can later remove its listener.
   */
  private View view2131231068;

  @UiThread
  public AddFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain every id bound here.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched once into the local view because the same instance is both cast into a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // The debouncing listener collapses a burst of rapid taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick, which has to tell the two views apart by id.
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
    // The guard makes a second unbind fail with a clear message instead of dereferencing cleared
    // fields.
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

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;

    // Last step; after it the binding holds no reference to the activity.
    this.target = null;
  }
}
