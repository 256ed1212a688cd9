/*
 * Wires a ForgetActivity's views to its fields and to its click handler. The constructor looks up
 * each view by id in the source view, stores it on the target, and attaches listeners that forward
 * clicks to target.onClick. Six clickable views are also kept in private fields so that unbind can
 * later detach their listeners. Two of those six have no target field. The constructor runs once,
 * and unbind may then run once; a second call throws IllegalStateException.
 */
package com.garridex.park.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; each of the other private View fields
   * serves the same purpose for its own view.
   */
  private View relaBackView;

  private View regiUsernameImageView;

  private View regiPwdImageView;

  private View regiRepwdImageView;

  private View pageLayoutView;

  private View saveCommitView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong class, with the
   * quoted description in the message, so a layout lacking any of these ids fails here rather than
   * later.
   */
  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackView = view;
    // Every clickable view funnels into the same target.onClick(View), which must tell them apart
    // by view id. The debouncing listener drops further clicks, on this or any other debounced
    // view, until the main thread runs its posted reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regi_username_image, "field 'regiUsernameImage' and method 'onClick'");
    target.regiUsernameImage = Utils.castView(view, R.id.regi_username_image, "field 'regiUsernameImage'", TextView.class);
    regiUsernameImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regiPwd = Utils.findRequiredViewAsType(source, R.id.regi_pwd, "field 'regiPwd'", EditText.class);
    target.regiRepwd = Utils.findRequiredViewAsType(source, R.id.regi_repwd, "field 'regiRepwd'", EditText.class);
    target.regiIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.regi_identifying_code, "field 'regiIdentifyingCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regi_pwd_image, "field 'regiPwdImage' and method 'onClick'");
    target.regiPwdImage = Utils.castView(view, R.id.regi_pwd_image, "field 'regiPwdImage'", ImageView.class);
    regiPwdImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regi_repwd_image, "field 'regiRepwdImage' and method 'onClick'");
    target.regiRepwdImage = Utils.castView(view, R.id.regi_repwd_image, "field 'regiRepwdImage'", ImageView.class);
    regiRepwdImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regiUsername = Utils.findRequiredViewAsType(source, R.id.regi_username, "field 'regiUsername'", EditText.class);
    target.regiLinear = Utils.findRequiredViewAsType(source, R.id.regi_linear, "field 'regiLinear'", LinearLayout.class);
    // page_layout and save_commit get only a listener and no target field, so the private View
    // fields are the only reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.page_layout, "method 'onClick'");
    pageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_commit, "method 'onClick'");
    saveCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target's view fields so the activity stops referencing the views, then detaches
   * each stored listener, since every listener holds the target and would otherwise keep it
   * reachable through the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.rela_back = null;
    target.image_back = null;
    target.text = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.regiUsernameImage = null;
    target.regiPwd = null;
    target.regiRepwd = null;
    target.regiIdentifyingCode = null;
    target.regiPwdImage = null;
    target.regiRepwdImage = null;
    target.regiUsername = null;
    target.regiLinear = null;

    relaBackView.setOnClickListener(null);
    relaBackView = null;
    regiUsernameImageView.setOnClickListener(null);
    regiUsernameImageView = null;
    regiPwdImageView.setOnClickListener(null);
    regiPwdImageView = null;
    regiRepwdImageView.setOnClickListener(null);
    regiRepwdImageView = null;
    pageLayoutView.setOnClickListener(null);
    pageLayoutView = null;
    saveCommitView.setOnClickListener(null);
    saveCommitView = null;

    // Nulling target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
