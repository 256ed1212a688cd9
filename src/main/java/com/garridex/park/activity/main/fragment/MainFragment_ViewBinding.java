/*
 * Binds MainFragment's views from an inflated layout and sends clicks on eight views to the
 * fragment's single onClick. The constructor looks up each required id in source and casts it into
 * the fragment's field. For clickable views it also keeps the raw view here, so unbind can later
 * detach the listener. Four clickable views (top title, area layout, fourth row, search) get a
 * listener but no fragment field. unbind may run once, after which the fragment's bound view
 * fields are null.
 */
package com.garridex.park.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.stadiums.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the seven view fields below follow the same
   * pattern.
   */
  private View topImageView;

  private View mainRela1View;

  private View mainRela2View;

  private View mainRela3View;

  private View topTitleView;

  private View areaLayoutView;

  private View mainRela4View;

  private View topSearchView;

  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception quoting the description string when the id is
    // absent from source, so the layout must contain every id bound here.
    target.top_text1 = Utils.findRequiredViewAsType(source, R.id.top_text1, "field 'top_text1'", TextView.class);
    target.top_text2 = Utils.findRequiredViewAsType(source, R.id.top_text2, "field 'top_text2'", TextView.class);
    // Looked up once as a plain View so the same reference serves the typed field, the private
    // copy and the listener.
    view = Utils.findRequiredView(source, R.id.top_image, "field 'top_image' and method 'onClick'");
    target.top_image = Utils.castView(view, R.id.top_image, "field 'top_image'", ImageView.class);
    topImageView = view;
    // Every listener forwards to the same target.onClick, which must tell views apart by id; the
    // debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right_image2 = Utils.findRequiredViewAsType(source, R.id.right_image2, "field 'right_image2'", ImageView.class);
    target.pull_refresh_scrollview = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'", PullToRefreshScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'group'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_rela1, "field 'main_rela1' and method 'onClick'");
    target.main_rela1 = Utils.castView(view, R.id.main_rela1, "field 'main_rela1'", RelativeLayout.class);
    mainRela1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rela2, "field 'main_rela2' and method 'onClick'");
    target.main_rela2 = Utils.castView(view, R.id.main_rela2, "field 'main_rela2'", RelativeLayout.class);
    mainRela2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rela3, "field 'main_rela3' and method 'onClick'");
    target.main_rela3 = Utils.castView(view, R.id.main_rela3, "field 'main_rela3'", RelativeLayout.class);
    mainRela3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", MyListView.class);
    // Listener-only binding: the fragment has no field for this view, so the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.top_title, "method 'onClick'");
    topTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "method 'onClick'");
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rela4, "method 'onClick'");
    mainRela4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_search, "method 'onClick'");
    topSearchView = view;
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
    // The target is nulled at the very end, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_text1 = null;
    target.top_text2 = null;
    target.top_image = null;
    target.right_image2 = null;
    target.pull_refresh_scrollview = null;
    target.viewPager = null;
    target.group = null;
    target.main_rela1 = null;
    target.main_rela2 = null;
    target.main_rela3 = null;
    target.list_view = null;

    // Listeners are removed before the references are dropped so the views stop holding callbacks
    // that reach into the fragment.
    topImageView.setOnClickListener(null);
    topImageView = null;
    mainRela1View.setOnClickListener(null);
    mainRela1View = null;
    mainRela2View.setOnClickListener(null);
    mainRela2View = null;
    mainRela3View.setOnClickListener(null);
    mainRela3View = null;
    topTitleView.setOnClickListener(null);
    topTitleView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    mainRela4View.setOnClickListener(null);
    mainRela4View = null;
    topSearchView.setOnClickListener(null);
    topSearchView = null;

    // Done last, so the guard above trips only after every field and listener has been cleared.
    this.target = null;
  }
}
