/*
 * Wires UserActivity's fifteen view fields to views under a source view. Clicks from eight of them
 * go to the activity's single onClick, which gets the clicked view to tell them apart: the back
 * view, the header button, the user image and the five user_rela rows. Each clickable view is also
 * kept in its own private field so unbind can remove its listener after the target's fields are
 * cleared. unbind reverses everything and may be called only once.
 */
package com.garridex.park.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.myview.ContainsEmojiEditText;

public class UserActivity_ViewBinding<T extends UserActivity> implements Unbinder {
  protected T target;

  /**
   * There is one field per clickable view, each non-null from construction until unbind. unbind
   * calls setOnClickListener on every one, so they must stay set until then.
   */
  private View relaBackView;

  private View tvBtnView;

  private View userImageView;

  private View userRela1View;

  private View userRela2View;

  private View userRela3View;

  private View userRela4View;

  private View userRela5View;

  @UiThread
  public UserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The local view is reused for each clickable lookup: find it, cast it into the target's
    // field, remember it, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_btn is bound both as a field and as a click source, so the header button reaches the same
    // handler as the back view.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Every listener calls target.onClick with the clicked view, so the handler has to tell
    // user_image from the rows by id.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'onClick'");
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", ImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rela1, "field 'user_rela1' and method 'onClick'");
    target.user_rela1 = Utils.castView(view, R.id.user_rela1, "field 'user_rela1'", RelativeLayout.class);
    userRela1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // user_edit1 is cast to ContainsEmojiEditText, while user_edit2 to user_edit5 are plain
    // TextViews. The layout's views must match these types, or the lookup throws.
    target.user_edit1 = Utils.findRequiredViewAsType(source, R.id.user_edit1, "field 'user_edit1'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.user_rela2, "field 'user_rela2' and method 'onClick'");
    target.user_rela2 = Utils.castView(view, R.id.user_rela2, "field 'user_rela2'", RelativeLayout.class);
    userRela2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.user_edit2 = Utils.findRequiredViewAsType(source, R.id.user_edit2, "field 'user_edit2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rela3, "field 'user_rela3' and method 'onClick'");
    target.user_rela3 = Utils.castView(view, R.id.user_rela3, "field 'user_rela3'", RelativeLayout.class);
    userRela3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.user_edit3 = Utils.findRequiredViewAsType(source, R.id.user_edit3, "field 'user_edit3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rela4, "field 'user_rela4' and method 'onClick'");
    target.user_rela4 = Utils.castView(view, R.id.user_rela4, "field 'user_rela4'", RelativeLayout.class);
    userRela4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.user_edit4 = Utils.findRequiredViewAsType(source, R.id.user_edit4, "field 'user_edit4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rela5, "field 'user_rela5' and method 'onClick'");
    target.user_rela5 = Utils.castView(view, R.id.user_rela5, "field 'user_rela5'", RelativeLayout.class);
    userRela5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.user_edit5 = Utils.findRequiredViewAsType(source, R.id.user_edit5, "field 'user_edit5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first lets the null check catch a second unbind before anything
    // is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the views, so any activity code that
    // runs after unbind sees null here.
    target.rela_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.user_image = null;
    target.user_rela1 = null;
    target.user_edit1 = null;
    target.user_rela2 = null;
    target.user_edit2 = null;
    target.user_rela3 = null;
    target.user_edit3 = null;
    target.user_rela4 = null;
    target.user_edit4 = null;
    target.user_rela5 = null;
    target.user_edit5 = null;

    // Listeners are removed through the retained views, not the target's fields, which are already
    // null at this point.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
    userRela1View.setOnClickListener(null);
    userRela1View = null;
    userRela2View.setOnClickListener(null);
    userRela2View = null;
    userRela3View.setOnClickListener(null);
    userRela3View = null;
    userRela4View.setOnClickListener(null);
    userRela4View = null;
    userRela5View.setOnClickListener(null);
    userRela5View = null;

    // Nulling target last marks the binding as cleared, which the check at the start of unbind
    // relies on.
    this.target = null;
  }
}
