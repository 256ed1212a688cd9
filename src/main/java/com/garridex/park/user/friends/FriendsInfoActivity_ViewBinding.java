/*
 * Binds FriendsInfoActivity's views, including a pull-to-refresh list and a comment box, into its
 * fields, and sends clicks on seven views to the activity's single onClick. Each clickable view is
 * found once as a plain View, cast into its field when it has one, kept in a private field and
 * given a debouncing listener. The title layout gets a listener but no field. unbind nulls the
 * twelve fields, removes all seven listeners and clears target, and a second call throws.
 */
package com.garridex.park.user.friends;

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
    // rela_back is found as a plain View so the same object can fill the field and receive the
    // listener.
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
    // main2_list must be a PullToRefreshListView in the layout; a plain ListView there fails this
    // type check when the binding is constructed.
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
    // The field comLayout is bound to the id comLinear; the names differ, so search by the id when
    // changing the layout.
    target.comLayout = Utils.findRequiredViewAsType(source, R.id.comLinear, "field 'comLayout'", LinearLayout.class);
    // The comment EditText also gets a click listener, so taps on it reach onClick like the other
    // clickable views.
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
    // The title layout has no field, so its description names only the method; the view is kept
    // only so unbind can remove its listener.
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
    // target is null only after an earlier unbind, so a repeated call throws here before touching
    // any view.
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

    // Listeners are removed through the saved views, since the title layout cannot be reached
    // through any field on the target.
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

    this.target = null;
  }
}
