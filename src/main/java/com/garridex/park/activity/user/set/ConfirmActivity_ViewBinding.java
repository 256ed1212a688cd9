/*
 * Connects ConfirmActivity's fields and click handling to its inflated layout through Butter
 * Knife's Utils helpers. The constructor finds each required view in source by id, casts it to the
 * field's declared type and stores it on target. Seven views (the back row, et_text, et_register,
 * both eye icons, check_pwd and page_layout) also get a debouncing listener that forwards to
 * target.onClick. Those seven are kept in private fields so that unbind() can later detach their
 * listeners, null the target's fields and drop target, which can succeed only once per binding.
 */
package com.garridex.park.activity.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

/**
 * Generic over T, so one binding serves ConfirmActivity or any subclass while writing into the
 * subclass instance.
 */
public class ConfirmActivity_ViewBinding<T extends ConfirmActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). A null value is how unbind() recognises
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field here keeps a view that received a click listener, solely so unbind()
   * can remove that listener later.
   */
  private View relaBackView;

  private View etTextView;

  private View etRegisterView;

  private View eyeImageView;

  private View eyeImage2View;

  private View checkPwdView;

  private View pageLayoutView;

  @UiThread
  public ConfirmActivity_ViewBinding(final T target, View source) {
    // Runs on the UI thread after the layout exists, since every lookup searches source. A missing
    // id or a view of another class makes Utils throw, so the layout and the activity's fields
    // must stay in step.
    this.target = target;

    View view;
    // The quoted description only feeds the exception message that Utils raises when the lookup or
    // cast fails.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    // Clickable views are found first and cast second because the uncast view is also needed for
    // the listener and for the private field.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackView = view;
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled, so a quick double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_text, "field 'et_text' and method 'onClick'");
    target.et_text = Utils.castView(view, R.id.et_text, "field 'et_text'", TextView.class);
    etTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_register, "field 'et_register' and method 'onClick'");
    target.et_register = Utils.castView(view, R.id.et_register, "field 'et_register'", Button.class);
    etRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyeImage, "field 'eyeImage' and method 'onClick'");
    target.eyeImage = Utils.castView(view, R.id.eyeImage, "field 'eyeImage'", ImageView.class);
    eyeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyeImage2, "field 'eyeImage2' and method 'onClick'");
    target.eyeImage2 = Utils.castView(view, R.id.eyeImage2, "field 'eyeImage2'", ImageView.class);
    eyeImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_rela1 = Utils.findRequiredViewAsType(source, R.id.text_rela1, "field 'text_rela1'", RelativeLayout.class);
    target.text_text1 = Utils.findRequiredViewAsType(source, R.id.text_text1, "field 'text_text1'", TextView.class);
    target.text_rela2 = Utils.findRequiredViewAsType(source, R.id.text_rela2, "field 'text_rela2'", RelativeLayout.class);
    target.text_rela3 = Utils.findRequiredViewAsType(source, R.id.text_rela3, "field 'text_rela3'", RelativeLayout.class);
    target.text_rela4 = Utils.findRequiredViewAsType(source, R.id.text_rela4, "field 'text_rela4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.check_pwd, "field 'check_pwd' and method 'onClick'");
    target.check_pwd = Utils.castView(view, R.id.check_pwd, "field 'check_pwd'", TextView.class);
    checkPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // page_layout is bound only for its click, with no field on the activity, so pageLayoutView is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.page_layout, "method 'onClick'");
    pageLayoutView = view;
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
    // A second call throws here because the final step of this method nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title = null;
    target.rela_back = null;
    target.image_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.et_username = null;
    target.et_password = null;
    target.et_password2 = null;
    target.et_code = null;
    target.et_text = null;
    target.et_register = null;
    target.eyeImage = null;
    target.eyeImage2 = null;
    target.text_rela1 = null;
    target.text_text1 = null;
    target.text_rela2 = null;
    target.text_rela3 = null;
    target.text_rela4 = null;
    target.check_pwd = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable through them.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    etTextView.setOnClickListener(null);
    etTextView = null;
    etRegisterView.setOnClickListener(null);
    etRegisterView = null;
    eyeImageView.setOnClickListener(null);
    eyeImageView = null;
    eyeImage2View.setOnClickListener(null);
    eyeImage2View = null;
    checkPwdView.setOnClickListener(null);
    checkPwdView = null;
    pageLayoutView.setOnClickListener(null);
    pageLayoutView = null;
    this.target = null;
  }
}
