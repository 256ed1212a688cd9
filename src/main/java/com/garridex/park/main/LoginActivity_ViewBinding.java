/*
 * Butter Knife binding for LoginActivity. The constructor finds each view under source, stores
 * typed references in 13 activity fields and routes eight clickable views to the one
 * target.onClick. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind nulls the activity fields, clears those listeners and drops target, so the
 * binding no longer refers to the views or the activity.
 */
package com.garridex.park.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

/**
 * Connects LoginActivity's views and clicks under source. unbind may be called only once.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each view_ field keeps a clickable view only so unbind can remove its listener, and nothing
   * else reads them.
   */
  private View view_login;

  private View view_register_text;

  private View view_eyeImage;

  private View view_rela_back;

  private View view_qqImage;

  private View view_weImage;

  private View view_ic_help;

  private View view_app_memo;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that also take clicks use findRequiredView and then castView, so the raw View can be
    // kept for unbind; castView fails if the view is not the expected type, here ImageView.
    view = Utils.findRequiredView(source, R.id.eyeImage, "field 'eyeImage' and method 'onClick'");
    target.eyeImage = Utils.castView(view, R.id.eyeImage, "field 'eyeImage'", ImageView.class);
    view_eyeImage = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been let
    // through, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view to the same onClick, so that method has to tell
        // the views apart by id.
        target.onClick(p0);
      }
    });
    // Views that take no clicks use findRequiredViewAsType, which finds and casts in one call and
    // keeps no View for unbind.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "field 'register_text' and method 'onClick'");
    target.register_text = Utils.castView(view, R.id.register_text, "field 'register_text'", TextView.class);
    view_register_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'image_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_help, "field 'ic_help' and method 'onClick'");
    target.ic_help = Utils.castView(view, R.id.ic_help, "field 'ic_help'", ImageView.class);
    view_ic_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text_rela, text_rela1 and text_text views, like image_layout above, are bound without
    // listeners.
    target.text_rela = Utils.findRequiredViewAsType(source, R.id.text_rela, "field 'text_rela'", RelativeLayout.class);
    target.text_rela1 = Utils.findRequiredViewAsType(source, R.id.text_rela1, "field 'text_rela1'", RelativeLayout.class);
    target.text_text = Utils.findRequiredViewAsType(source, R.id.text_text, "field 'text_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qqImage, "field 'qqImage' and method 'onClick'");
    target.qqImage = Utils.castView(view, R.id.qqImage, "field 'qqImage'", ImageView.class);
    view_qqImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weImage, "field 'weImage' and method 'onClick'");
    target.weImage = Utils.castView(view, R.id.weImage, "field 'weImage'", ImageView.class);
    view_weImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view_rela_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The app_memo view takes clicks but has no activity field, so only its listener is wired and
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.app_memo, "method 'onClick'");
    view_app_memo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run; the exception stops a second call before it
    // reaches the nulled view_ fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled first, so the activity no longer holds these views
    // after unbind.
    target.eyeImage = null;
    target.et_username = null;
    target.et_password = null;
    target.login = null;
    target.register_text = null;
    target.image_layout = null;
    target.ic_help = null;
    target.text_rela = null;
    target.text_rela1 = null;
    target.text_text = null;
    target.qqImage = null;
    target.weImage = null;
    target.rela_back = null;

    // Removing each listener drops the anonymous listener and its reference to target; the view_
    // field is released afterwards.
    view_login.setOnClickListener(null);
    view_login = null;
    view_register_text.setOnClickListener(null);
    view_register_text = null;
    view_eyeImage.setOnClickListener(null);
    view_eyeImage = null;
    view_rela_back.setOnClickListener(null);
    view_rela_back = null;
    view_qqImage.setOnClickListener(null);
    view_qqImage = null;
    view_weImage.setOnClickListener(null);
    view_weImage = null;
    view_ic_help.setOnClickListener(null);
    view_ic_help = null;
    view_app_memo.setOnClickListener(null);
    view_app_memo = null;

    // This is cleared last, and it is the marker that unbind checks at its start.
    this.target = null;
  }
}
