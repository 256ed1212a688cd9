/*
 * Wires RepairActivity's annotated fields to views of its layout and routes clicks on the back
 * area and the post button to the activity's onClick. The constructor looks up each view by id,
 * failing when one is missing or of the wrong type, and keeps the two clickable views so unbind
 * can remove their listeners. unbind nulls every bound field, detaches both listeners and clears
 * target, so it may run only once.
 */
package com.garridex.park.activity.main.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class RepairActivity_ViewBinding<T extends RepairActivity> implements Unbinder {
  protected T target;

  private View viewRelaBack;

  private View viewPostBtn;

  /**
   * target is final so the anonymous click listeners can capture it; each passes the clicked view
   * to target.onClick.
   */
  @UiThread
  public RepairActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, because the same object serves as the field and as
    // the click source kept in viewRelaBack.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    viewRelaBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, which filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.textItem1 = Utils.findRequiredViewAsType(source, R.id.textItem1, "field 'textItem1'", TextView.class);
    target.textItem1Rela = Utils.findRequiredViewAsType(source, R.id.textItem1Rela, "field 'textItem1Rela'", LinearLayout.class);
    target.textItem2 = Utils.findRequiredViewAsType(source, R.id.textItem2, "field 'textItem2'", TextView.class);
    target.textItem2Rela = Utils.findRequiredViewAsType(source, R.id.textItem2Rela, "field 'textItem2Rela'", LinearLayout.class);
    target.textItem3 = Utils.findRequiredViewAsType(source, R.id.textItem3, "field 'textItem3'", EditText.class);
    target.handle_content = Utils.findRequiredViewAsType(source, R.id.handle_content, "field 'handle_content'", EditText.class);
    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photoGrid, "field 'photoGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.postBtn, "field 'postBtn' and method 'onClick'");
    target.postBtn = Utils.castView(view, R.id.postBtn, "field 'postBtn'", Button.class);
    viewPostBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textItem4 = Utils.findRequiredViewAsType(source, R.id.textItem4, "field 'textItem4'", TextView.class);
    target.repair_creator = Utils.findRequiredViewAsType(source, R.id.repair_creator, "field 'repair_creator'", RelativeLayout.class);
    target.repair_creator_text = Utils.findRequiredViewAsType(source, R.id.repair_creator_text, "field 'repair_creator_text'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.textItem1 = null;
    target.textItem1Rela = null;
    target.textItem2 = null;
    target.textItem2Rela = null;
    target.textItem3 = null;
    target.handle_content = null;
    target.photoGrid = null;
    target.postBtn = null;
    target.textItem4 = null;
    target.repair_creator = null;
    target.repair_creator_text = null;

    // Listeners are removed before the saved views are dropped, so the views no longer hold
    // callbacks that reach the cleared target.
    viewRelaBack.setOnClickListener(null);
    viewRelaBack = null;
    viewPostBtn.setOnClickListener(null);
    viewPostBtn = null;

    this.target = null;
  }
}
