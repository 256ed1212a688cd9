/*
 * Binds the views of a FindStrengthActivity layout into the activity's fields and routes taps on
 * three of them to the activity's onClick. The constructor looks up each id under the source view
 * and casts it to the widget type the field expects. ButterKnife's Utils throws if a required view
 * is missing or has another type. The three clickable views are also kept in private fields so
 * that unbind can detach their listeners. unbind clears every bound field, and a second call
 * throws.
 */
package com.garridex.park.activity.main.strength;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FindStrengthActivity_ViewBinding<T extends FindStrengthActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it doubles as the marker for whether the
   * bindings are still live.
   */
  protected T target;

  /**
   * The rela_back view, kept only so unbind can remove its click listener.
   */
  private View view2131231475;

  private View view2131231768;

  private View view2131231766;

  @UiThread
  public FindStrengthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped first because the same view is stored in a field and also given a listener,
    // and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    view2131231475 = view;
    // The debouncing listener ignores rapid repeat taps, then forwards the tapped view to
    // target.onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.top_linear2 = Utils.findRequiredViewAsType(source, R.id.top_linear2, "field 'top_linear2'", LinearLayout.class);
    target.top_list = Utils.findRequiredViewAsType(source, R.id.top_list, "field 'top_list'", ListView.class);
    target.top_layout1_text = Utils.findRequiredViewAsType(source, R.id.top_layout1_text, "field 'top_layout1_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_layout2, "field 'top_layout2' and method 'onClick'");
    target.top_layout2 = Utils.castView(view, R.id.top_layout2, "field 'top_layout2'", LinearLayout.class);
    view2131231768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top_layout2_text = Utils.findRequiredViewAsType(source, R.id.top_layout2_text, "field 'top_layout2_text'", TextView.class);
    target.popup_view = Utils.findRequiredViewAsType(source, R.id.popup_view, "field 'popup_view'", LinearLayout.class);
    // top_layout1 has no field in the activity, so this private reference is the only handle
    // unbind has to clear its listener.
    view = Utils.findRequiredView(source, R.id.top_layout1, "method 'onClick'");
    view2131231766 = view;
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
    // Guards against a double unbind, because every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitle = null;
    target.imageBack = null;
    target.tvTitle = null;
    target.relaBack = null;
    target.tvBtn = null;
    target.tvImg = null;
    target.listView = null;
    target.frame_layout = null;
    target.top_linear2 = null;
    target.top_list = null;
    target.top_layout1_text = null;
    target.top_layout2 = null;
    target.top_layout2_text = null;
    target.popup_view = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // keep the activity reachable through the view.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231768.setOnClickListener(null);
    view2131231768 = null;
    view2131231766.setOnClickListener(null);
    view2131231766 = null;

    // Clearing target makes any later unbind call fail the guard above.
    this.target = null;
  }
}
