/*
 * Connects FriendsInfoActivity's views to its fields and sends clicks on seven views to its single
 * onClick, including the comment box and the send text. The layout must contain every listed id,
 * including a pull-to-refresh list bound as main2_list. layout_title gets only a listener, so the
 * activity has no field for it, yet the view must still exist. unbind clears fields and listeners
 * once and throws if repeated.
 */
package com.garridex.park.activity.user.friends;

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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FriendsInfoActivity_ViewBinding<T extends FriendsInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Seven holder fields follow, one per clickable view, each kept so unbind can remove that view's
   * listener.
   */
  private View view2131231475;

  private View view2131231802;

  private View view2131231092;

  private View view2131231765;

  private View view2131230936;

  private View view2131231577;

  private View view2131231248;

  @UiThread
  public FriendsInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain views first so the same instance is cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tv_img' and method 'onClick'");
    target.tv_img = Utils.castView(view, R.id.tv_img, "field 'tv_img'", ImageView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view at main2_list must be a PullToRefreshListView; a plain list there fails the cast
    // with an exception naming the field.
    target.main2_list = Utils.findRequiredViewAsType(source, R.id.main2_list, "field 'main2_list'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.head_image, "field 'head_image' and method 'onClick'");
    target.head_image = Utils.castView(view, R.id.head_image, "field 'head_image'", ImageView.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.head_name = Utils.findRequiredViewAsType(source, R.id.head_name, "field 'head_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout' and method 'onClick'");
    target.top_layout = Utils.castView(view, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
    view2131231765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from its id comLinear; lookup errors name the field.
    target.comLayout = Utils.findRequiredViewAsType(source, R.id.comLinear, "field 'comLayout'", LinearLayout.class);
    // Clicks on the edit text also reach onClick, separately from any focus handling.
    view = Utils.findRequiredView(source, R.id.commentEdit, "field 'commentEdit' and method 'onClick'");
    target.commentEdit = Utils.castView(view, R.id.commentEdit, "field 'commentEdit'", EditText.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send text is a click target, so onClick also serves as the comment send action.
    view = Utils.findRequiredView(source, R.id.sengText, "field 'sengText' and method 'onClick'");
    target.sengText = Utils.castView(view, R.id.sengText, "field 'sengText'", TextView.class);
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only to attach a listener, so a missing id produces an error that mentions the
    // method and no field.
    view = Utils.findRequiredView(source, R.id.layout_title, "method 'onClick'");
    view2131231248 = view;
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
    // Thrown when unbind already ran and cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.tv_title = null;
    target.text = null;
    target.tv_btn = null;
    target.tv_img = null;
    target.main2_list = null;
    target.head_image = null;
    target.head_name = null;
    target.top_layout = null;
    target.comLayout = null;
    target.commentEdit = null;
    target.sengText = null;

    // The constructor sets all seven holders, so each listener can be removed here without null
    // checks. Removing them ends the listeners' hold on target.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231765.setOnClickListener(null);
    view2131231765 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;

    // Last step; afterwards the binding keeps no reference to the activity.
    this.target = null;
  }
}
