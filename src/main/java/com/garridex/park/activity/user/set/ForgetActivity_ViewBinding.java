/*
 * Connects a ForgetActivity's view fields to the views inside a source view and routes clicks on
 * six of those views to the activity's onClick. The constructor looks up each required view by id
 * and casts it to the declared widget type before storing it on the target. For every clickable
 * view it also keeps the view in a private field, so that unbind can detach the listener later.
 * unbind clears the fields it filled, removes the six listeners and drops the target, so a second
 * call throws.
 */
package com.garridex.park.activity.user.set;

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
   * The activity whose fields are filled; set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The six private View fields hold the clickable views, so unbind can clear their listeners
   * without looking them up again.
   */
  private View view2131231475;

  private View view2131231471;

  private View view2131231466;

  private View view2131231468;

  private View view2131231360;

  private View view2131231544;

  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    // rela_back both fills a field and receives a listener, so it is found once as a plain View,
    // cast for the field, and the uncast view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which must tell the views apart by
        // the one passed in.
        target.onClick(p0);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regi_username_image, "field 'regiUsernameImage' and method 'onClick'");
    target.regiUsernameImage = Utils.castView(view, R.id.regi_username_image, "field 'regiUsernameImage'", TextView.class);
    view2131231471 = view;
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
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regi_repwd_image, "field 'regiRepwdImage' and method 'onClick'");
    target.regiRepwdImage = Utils.castView(view, R.id.regi_repwd_image, "field 'regiRepwdImage'", ImageView.class);
    view2131231468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regiUsername = Utils.findRequiredViewAsType(source, R.id.regi_username, "field 'regiUsername'", EditText.class);
    target.regiLinear = Utils.findRequiredViewAsType(source, R.id.regi_linear, "field 'regiLinear'", LinearLayout.class);
    // page_layout and save_commit have no field on the activity; they are looked up only so a
    // listener can be attached.
    view = Utils.findRequiredView(source, R.id.page_layout, "method 'onClick'");
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_commit, "method 'onClick'");
    view2131231544 = view;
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
    // A second unbind reaches this check after target was nulled by the first, and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the activity from holding views after its layout is gone, so
    // any later use of these fields by the activity sees null.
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

    // Each anonymous listener holds the target, so removing it breaks the reference from the view
    // to the activity.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231468.setOnClickListener(null);
    view2131231468 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231544.setOnClickListener(null);
    view2131231544 = null;

    // Cleared last so that the guard at the top catches a repeated call.
    this.target = null;
  }
}
