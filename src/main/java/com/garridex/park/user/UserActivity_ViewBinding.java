/*
 * Connects a UserActivity to its layout. The constructor finds fifteen required views and assigns
 * them to the activity's fields. It also attaches a debouncing click listener to eight of them
 * (rela_back, tv_btn, user_image and user_rela1 through user_rela5). Every listener forwards to
 * the activity's single onClick(View), so only the view passed in tells the clicks apart. unbind
 * clears every field, removes all eight listeners and nulls target, after which a second unbind
 * throws.
 */
package com.garridex.park.user;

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
   * One private reference per clickable view, kept apart from the activity's fields so unbind can
   * still detach each listener after those fields are nulled.
   */
  private View relaBackView;

  private View tvBtnView;

  private View userImageView;

  private View userRela1View;

  private View userRela2View;

  private View userRela3View;

  private View userRela4View;

  private View userRela5View;

  /**
   * Each lookup throws an exception naming the field if its id is missing or the view has the
   * wrong class, so a layout change shows up as soon as the activity binds.
   */
  @UiThread
  public UserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // Here tv_btn is clickable, unlike in the Integral and Message bindings, where it is only
    // bound as a field.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_image is bound as an ImageView and forwards taps in the same way as the header views.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'onClick'");
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", ImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_rela1 through user_rela5 are the clickable rows. Each is followed by its user_editN
    // field, which gets no listener.
    view = Utils.findRequiredView(source, R.id.user_rela1, "field 'user_rela1' and method 'onClick'");
    target.user_rela1 = Utils.castView(view, R.id.user_rela1, "field 'user_rela1'", RelativeLayout.class);
    userRela1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only user_edit1 is bound as ContainsEmojiEditText, while user_edit2 to user_edit5 are plain
    // TextViews, so a layout that uses a different class for it fails here.
    target.user_edit1 = Utils.findRequiredViewAsType(source, R.id.user_edit1, "field 'user_edit1'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.user_rela2, "field 'user_rela2' and method 'onClick'");
    target.user_rela2 = Utils.castView(view, R.id.user_rela2, "field 'user_rela2'", RelativeLayout.class);
    userRela2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_edit2 = Utils.findRequiredViewAsType(source, R.id.user_edit2, "field 'user_edit2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rela3, "field 'user_rela3' and method 'onClick'");
    target.user_rela3 = Utils.castView(view, R.id.user_rela3, "field 'user_rela3'", RelativeLayout.class);
    userRela3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_edit3 = Utils.findRequiredViewAsType(source, R.id.user_edit3, "field 'user_edit3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rela4, "field 'user_rela4' and method 'onClick'");
    target.user_rela4 = Utils.castView(view, R.id.user_rela4, "field 'user_rela4'", RelativeLayout.class);
    userRela4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_edit4 = Utils.findRequiredViewAsType(source, R.id.user_edit4, "field 'user_edit4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rela5, "field 'user_rela5' and method 'onClick'");
    target.user_rela5 = Utils.castView(view, R.id.user_rela5, "field 'user_rela5'", RelativeLayout.class);
    userRela5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_edit5 = Utils.findRequiredViewAsType(source, R.id.user_edit5, "field 'user_edit5'", TextView.class);
  }

  /**
   * The fields are cleared first, then each listener is removed through the stored views, and
   * finally target is nulled to mark the binding as spent.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Each listener holds the target it was created with, so setting it to null stops these views
    // from keeping the activity reachable.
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

    this.target = null;
  }
}
