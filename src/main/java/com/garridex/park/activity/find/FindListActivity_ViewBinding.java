/*
 * Binds the views of a FindListActivity layout to the activity's fields and sends clicks from nine
 * views to the activity's single onClick method. The constructor looks up each view by id under
 * the given source view, checks its type and assigns it to the matching field on the target. For
 * each clickable view it also attaches a listener and keeps the view in a private field, so unbind
 * can later detach that listener. The binding must be created on the UI thread and unbound once; a
 * second unbind throws.
 */
package com.garridex.park.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class FindListActivity_ViewBinding<T extends FindListActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so a null value means the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Each of the nine private view fields holds one clickable view found in the constructor, kept
   * only so unbind can remove its listener and drop the reference.
   */
  private View view2131231475;

  private View view2131231802;

  private View view2131231766;

  private View view2131231768;

  private View view2131230915;

  private View view2131230916;

  private View view2131231759;

  private View view2131231778;

  private View view2131231774;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, with the
   * quoted field description in the message, so a layout change that drops or retypes one of these
   * ids fails here rather than later.
   */
  @UiThread
  public FindListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up and cast in two steps, unlike the plain fields, because the same view is needed
    // both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // A debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onClick, so the activity has to tell the views apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onClick'");
    target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", ImageView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only assigned to fields and get no listener, so unbind only clears their
    // fields.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.top_linear1 = Utils.findRequiredViewAsType(source, R.id.top_linear1, "field 'top_linear1'", LinearLayout.class);
    target.top_layout1_text = Utils.findRequiredViewAsType(source, R.id.top_layout1_text, "field 'top_layout1_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_layout1, "field 'top_layout1' and method 'onClick'");
    target.top_layout1 = Utils.castView(view, R.id.top_layout1, "field 'top_layout1'", LinearLayout.class);
    view2131231766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.top_layout2_text = Utils.findRequiredViewAsType(source, R.id.top_layout2_text, "field 'top_layout2_text'", TextView.class);
    target.top_image1 = Utils.findRequiredViewAsType(source, R.id.top_image1, "field 'top_image1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_layout2, "field 'top_layout2' and method 'onClick'");
    target.top_layout2 = Utils.castView(view, R.id.top_layout2, "field 'top_layout2'", LinearLayout.class);
    view2131231768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.top_image2 = Utils.findRequiredViewAsType(source, R.id.top_image2, "field 'top_image2'", ImageView.class);
    target.top_layout3 = Utils.findRequiredViewAsType(source, R.id.top_layout3, "field 'top_layout3'", LinearLayout.class);
    target.top_layout4 = Utils.findRequiredViewAsType(source, R.id.top_layout4, "field 'top_layout4'", LinearLayout.class);
    target.top_list = Utils.findRequiredViewAsType(source, R.id.top_list, "field 'top_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.check_item_text1, "field 'check_item_text1' and method 'onClick'");
    target.check_item_text1 = Utils.castView(view, R.id.check_item_text1, "field 'check_item_text1'", TextView.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_item_text2, "field 'check_item_text2' and method 'onClick'");
    target.check_item_text2 = Utils.castView(view, R.id.check_item_text2, "field 'check_item_text2'", TextView.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.top_linear2 = Utils.findRequiredViewAsType(source, R.id.top_linear2, "field 'top_linear2'", LinearLayout.class);
    target.top_grid = Utils.findRequiredViewAsType(source, R.id.top_grid, "field 'top_grid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.top_cancel, "field 'top_cancel' and method 'onClick'");
    target.top_cancel = Utils.castView(view, R.id.top_cancel, "field 'top_cancel'", TextView.class);
    view2131231759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_sure, "field 'top_sure' and method 'onClick'");
    target.top_sure = Utils.castView(view, R.id.top_sure, "field 'top_sure'", TextView.class);
    view2131231778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field on the activity and is bound only for its click, so view2131231774 is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.top_linear1_layout, "method 'onClick'");
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and the clearing below work on one value; after a
    // first unbind the field is null and this call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field stops the activity from reaching detached views after unbind.
    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.list_view = null;
    target.frame_layout = null;
    target.top_linear1 = null;
    target.top_layout1_text = null;
    target.top_layout1 = null;
    target.top_layout2_text = null;
    target.top_image1 = null;
    target.top_layout2 = null;
    target.top_image2 = null;
    target.top_layout3 = null;
    target.top_layout4 = null;
    target.top_list = null;
    target.check_item_text1 = null;
    target.check_item_text2 = null;
    target.top_linear2 = null;
    target.top_grid = null;
    target.top_cancel = null;
    target.top_sure = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // onClick on the target; these fields are only non-null between the constructor and unbind.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131231766.setOnClickListener(null);
    view2131231766 = null;
    view2131231768.setOnClickListener(null);
    view2131231768 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131231759.setOnClickListener(null);
    view2131231759 = null;
    view2131231778.setOnClickListener(null);
    view2131231778 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;

    // Cleared last so that the null check above catches a repeated unbind.
    this.target = null;
  }
}
