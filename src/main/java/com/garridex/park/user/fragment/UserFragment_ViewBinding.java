/*
 * Attaches the views of a UserFragment's layout to the fragment's fields and sends clicks on
 * twelve of those views to the fragment's single onClick(View) method. The constructor looks up
 * each view in source by id, casts it to the field's widget type and assigns it to target. For
 * each clickable view it also keeps the View in one of the twelve private view fields and installs
 * a DebouncingOnClickListener. unbind undoes all of this in one pass and then clears target, so it
 * can succeed only once per binding.
 */
package com.garridex.park.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

/**
 * T is bounded by UserFragment, so the same binding serves the fragment or a subclass of it. Every
 * field is written as target.x from this class, so none of those fragment fields may be private.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Each view field keeps a clickable View only so unbind can detach its listener; view2131231838
   * holds user_friends even though the fragment has no field for that view.
   */
  private View view2131231841;

  private View view2131231832;

  private View view2131231848;

  private View view2131231855;

  private View view2131230821;

  private View view2131230822;

  private View view2131230830;

  private View view2131230834;

  private View view2131230836;

  private View view2131230837;

  private View view2131230838;

  private View view2131231838;

  /**
   * Lookups run in a fixed order. If an id is absent from source, or the view found has another
   * type, Utils throws IllegalStateException carrying the quoted description, and any fields
   * assigned before that point stay set on target.
   */
  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable entry: it holds the found View long enough to cast it
    // into the fragment field, store it for unbind and attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.user_image, "field 'user_image' and method 'onClick'");
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", ImageView.class);
    view2131231841 = view;
    // Every listener hands the clicked view to target.onClick, so that one method must branch on
    // the view's id; the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use the one-step findRequiredViewAsType, which finds and casts
    // together.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_code, "field 'user_code' and method 'onClick'");
    target.user_code = Utils.castView(view, R.id.user_code, "field 'user_code'", ImageView.class);
    view2131231832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_genger = Utils.findRequiredViewAsType(source, R.id.user_genger, "field 'user_genger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_notice, "field 'user_notice' and method 'onClick'");
    target.user_notice = Utils.castView(view, R.id.user_notice, "field 'user_notice'", TextView.class);
    view2131231848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_target, "field 'user_target' and method 'onClick'");
    target.user_target = Utils.castView(view, R.id.user_target, "field 'user_target'", TextView.class);
    view2131231855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The block counters below are display-only TextViews: they are bound but get no listener.
    target.block_num = Utils.findRequiredViewAsType(source, R.id.block_num, "field 'block_num'", TextView.class);
    target.block_num1 = Utils.findRequiredViewAsType(source, R.id.block_num1, "field 'block_num1'", TextView.class);
    target.block_num2 = Utils.findRequiredViewAsType(source, R.id.block_num2, "field 'block_num2'", TextView.class);
    target.block_num3 = Utils.findRequiredViewAsType(source, R.id.block_num3, "field 'block_num3'", TextView.class);
    target.block1_num = Utils.findRequiredViewAsType(source, R.id.block1_num, "field 'block1_num'", TextView.class);
    target.block1_num1 = Utils.findRequiredViewAsType(source, R.id.block1_num1, "field 'block1_num1'", TextView.class);
    target.block1_num2 = Utils.findRequiredViewAsType(source, R.id.block1_num2, "field 'block1_num2'", TextView.class);
    target.block1_num3 = Utils.findRequiredViewAsType(source, R.id.block1_num3, "field 'block1_num3'", TextView.class);
    target.block1_num4 = Utils.findRequiredViewAsType(source, R.id.block1_num4, "field 'block1_num4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block1_right, "field 'block1_right' and method 'onClick'");
    target.block1_right = Utils.castView(view, R.id.block1_right, "field 'block1_right'", LinearLayout.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block1_right1, "field 'block1_right1' and method 'onClick'");
    target.block1_right1 = Utils.castView(view, R.id.block1_right1, "field 'block1_right1'", TextView.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.block2_num = Utils.findRequiredViewAsType(source, R.id.block2_num, "field 'block2_num'", TextView.class);
    target.block2_num1 = Utils.findRequiredViewAsType(source, R.id.block2_num1, "field 'block2_num1'", TextView.class);
    target.block2_num2 = Utils.findRequiredViewAsType(source, R.id.block2_num2, "field 'block2_num2'", TextView.class);
    target.block2_num3 = Utils.findRequiredViewAsType(source, R.id.block2_num3, "field 'block2_num3'", TextView.class);
    target.block2_num4 = Utils.findRequiredViewAsType(source, R.id.block2_num4, "field 'block2_num4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block2_right, "field 'block2_right' and method 'onClick'");
    target.block2_right = Utils.castView(view, R.id.block2_right, "field 'block2_right'", LinearLayout.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.block3_num = Utils.findRequiredViewAsType(source, R.id.block3_num, "field 'block3_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block3_right, "field 'block3_right' and method 'onClick'");
    target.block3_right = Utils.castView(view, R.id.block3_right, "field 'block3_right'", LinearLayout.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // block3_list is only bound here; any adapter or item listener is left to the fragment.
    target.block3_list = Utils.findRequiredViewAsType(source, R.id.block3_list, "field 'block3_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.block4_rela, "field 'block4_rela' and method 'onClick'");
    target.block4_rela = Utils.castView(view, R.id.block4_rela, "field 'block4_rela'", RelativeLayout.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block5_rela, "field 'block5_rela' and method 'onClick'");
    target.block5_rela = Utils.castView(view, R.id.block5_rela, "field 'block5_rela'", RelativeLayout.class);
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block6_rela, "field 'block6_rela' and method 'onClick'");
    target.block6_rela = Utils.castView(view, R.id.block6_rela, "field 'block6_rela'", RelativeLayout.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_notice_red = Utils.findRequiredViewAsType(source, R.id.user_notice_red, "field 'user_notice_red'", ImageView.class);
    target.user_friends_red = Utils.findRequiredViewAsType(source, R.id.user_friends_red, "field 'user_friends_red'", ImageView.class);
    target.popup_view = Utils.findRequiredViewAsType(source, R.id.popup_view, "field 'popup_view'", LinearLayout.class);
    // user_friends is looked up only for its click handler, so the description names just the
    // method and nothing is written to target.
    view = Utils.findRequiredView(source, R.id.user_friends, "method 'onClick'");
    view2131231838 = view;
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
    // A second call throws here because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 32 fragment fields keeps the fragment from holding on to views after the binding
    // is released.
    target.user_image = null;
    target.user_name = null;
    target.user_code = null;
    target.user_genger = null;
    target.user_notice = null;
    target.user_target = null;
    target.block_num = null;
    target.block_num1 = null;
    target.block_num2 = null;
    target.block_num3 = null;
    target.block1_num = null;
    target.block1_num1 = null;
    target.block1_num2 = null;
    target.block1_num3 = null;
    target.block1_num4 = null;
    target.block1_right = null;
    target.block1_right1 = null;
    target.block2_num = null;
    target.block2_num1 = null;
    target.block2_num2 = null;
    target.block2_num3 = null;
    target.block2_num4 = null;
    target.block2_right = null;
    target.block3_num = null;
    target.block3_right = null;
    target.block3_list = null;
    target.block4_rela = null;
    target.block5_rela = null;
    target.block6_rela = null;
    target.user_notice_red = null;
    target.user_friends_red = null;
    target.popup_view = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references back to the fragment; the view fields are then nulled so this binding holds no
    // views either.
    view2131231841.setOnClickListener(null);
    view2131231841 = null;
    view2131231832.setOnClickListener(null);
    view2131231832 = null;
    view2131231848.setOnClickListener(null);
    view2131231848 = null;
    view2131231855.setOnClickListener(null);
    view2131231855 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231838.setOnClickListener(null);
    view2131231838 = null;

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
