/*
 * Binds the news-comment screen's views onto a NewsCommentActivity. The constructor finds each
 * required view in the source hierarchy, stores it in the target's fields, and sends clicks on
 * four of them to target.onClick through debouncing listeners. It keeps its own references to
 * those four clickable views so that unbind can detach their listeners later. unbind can run only
 * once after the constructor: it clears every target field and listener, and a second call throws
 * because target is already null.
 */
package com.garridex.park.activity.main.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewsCommentActivity_ViewBinding<T extends NewsCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the rl_title view only so unbind can remove its click listener; unbind clears it.
   */
  private View view2131231536;

  /**
   * Holds the rela_back view for the same listener removal in unbind.
   */
  private View view2131231475;

  /**
   * Holds the commentEdit view so unbind can detach its click listener.
   */
  private View view2131230936;

  /**
   * Holds the sengText view so unbind can detach its click listener.
   */
  private View view2131231577;

  @UiThread
  public NewsCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when rl_title is missing from source and puts the description string
    // in the error; castView then checks the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title' and method 'onClick'");
    target.rl_title = Utils.castView(view, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view2131231536 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so fast repeated
    // taps reach target.onClick once; all four clickable views call that same method with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step, and no reference to them is
    // kept here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.commentEdit, "field 'commentEdit' and method 'onClick'");
    target.commentEdit = Utils.castView(view, R.id.commentEdit, "field 'commentEdit'", EditText.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sengText, "field 'sengText' and method 'onClick'");
    target.sengText = Utils.castView(view, R.id.sengText, "field 'sengText'", TextView.class);
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comItemEdit = Utils.findRequiredViewAsType(source, R.id.comItemEdit, "field 'comItemEdit'", EditText.class);
    target.sengItemText = Utils.findRequiredViewAsType(source, R.id.sengItemText, "field 'sengItemText'", TextView.class);
    target.noCommentListText = Utils.findRequiredViewAsType(source, R.id.noCommentListText, "field 'noCommentListText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets this.target to null at its end, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.rela_back = null;
    target.tv_title = null;
    target.text = null;
    target.tv_btn = null;
    target.listView = null;
    target.commentEdit = null;
    target.sengText = null;
    target.comItemEdit = null;
    target.sengItemText = null;
    target.noCommentListText = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131231536.setOnClickListener(null);
    view2131231536 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;

    this.target = null;
  }
}
