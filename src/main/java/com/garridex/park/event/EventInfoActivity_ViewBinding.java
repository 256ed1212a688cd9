/*
 * Binds the views of an EventInfoActivity layout to the activity's fields and sends taps on five
 * of those views to the activity's onClick, using Butter Knife's helper methods. The constructor
 * finds each view by resource id under the given source view, casts it to the field's type and
 * stores it on the target. Each view that gets a click listener is also kept in a private field,
 * so that unbind can remove the listener later. unbind nulls every field the constructor set,
 * removes the five listeners and drops the target, so it can succeed only once per binding object.
 */
package com.garridex.park.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class EventInfoActivity_ViewBinding<T extends EventInfoActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the activity's fields; once it is null, the bindings count as
   * cleared.
   */
  protected T target;

  /**
   * This field and the three views after it exist only so that unbind can detach the click
   * listeners that the constructor attaches.
   */
  private View relaBackView;

  private View abLocationView;

  private View abInfoLayoutView;

  private View abApplyLayoutView;

  private View commitBtnView;

  @UiThread
  public EventInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing from the
    // source view.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'rela_back' and method 'onClick'");
    // Checks the found view against RelativeLayout and throws on a mismatch, naming the field in
    // the message.
    target.rela_back = Utils.castView(view, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    relaBackView = view;
    // The debouncing listener drops further taps that arrive before the current one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same onClick and pass the tapped view, so the activity has
        // to tell them apart, for example by the view's id.
        target.onClick(clickedView);
      }
    });
    // Finds and casts in one call, for fields that need no listener and so have no private view
    // reference.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", ImageView.class);
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
    target.text_layout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'text_layout'", LinearLayout.class);
    target.text_view1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'text_view1'", TextView.class);
    target.text_view2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'text_view2'", TextView.class);
    target.ab_text1 = Utils.findRequiredViewAsType(source, R.id.ab_text1, "field 'ab_text1'", TextView.class);
    target.ab_text2 = Utils.findRequiredViewAsType(source, R.id.ab_text2, "field 'ab_text2'", TextView.class);
    target.ab_text3 = Utils.findRequiredViewAsType(source, R.id.ab_text3, "field 'ab_text3'", TextView.class);
    target.ab_text4 = Utils.findRequiredViewAsType(source, R.id.ab_text4, "field 'ab_text4'", TextView.class);
    target.ab_text5 = Utils.findRequiredViewAsType(source, R.id.ab_text5, "field 'ab_text5'", TextView.class);
    // Same pattern as the back view: the view is kept in abLocationView so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.ab_location, "field 'ab_location' and method 'onClick'");
    target.ab_location = Utils.castView(view, R.id.ab_location, "field 'ab_location'", ImageView.class);
    abLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ab_text6 = Utils.findRequiredViewAsType(source, R.id.ab_text6, "field 'ab_text6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ab_info_layout, "field 'ab_info_layout' and method 'onClick'");
    target.ab_info_layout = Utils.castView(view, R.id.ab_info_layout, "field 'ab_info_layout'", LinearLayout.class);
    abInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ab_info_image = Utils.findRequiredViewAsType(source, R.id.ab_info_image, "field 'ab_info_image'", ImageView.class);
    target.ab_info_text = Utils.findRequiredViewAsType(source, R.id.ab_info_text, "field 'ab_info_text'", TextView.class);
    target.ab_info_layout2 = Utils.findRequiredViewAsType(source, R.id.ab_info_layout2, "field 'ab_info_layout2'", LinearLayout.class);
    target.web_html = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'web_html'", WebView.class);
    // The field name and the resource id differ here, so the error message names the field
    // progressBar and not the id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ss_htmlprogessbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ab_apply_layout, "field 'ab_apply_layout' and method 'onClick'");
    target.ab_apply_layout = Utils.castView(view, R.id.ab_apply_layout, "field 'ab_apply_layout'", LinearLayout.class);
    abApplyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ab_apply_image = Utils.findRequiredViewAsType(source, R.id.ab_apply_image, "field 'ab_apply_image'", ImageView.class);
    target.ab_apply_text = Utils.findRequiredViewAsType(source, R.id.ab_apply_text, "field 'ab_apply_text'", TextView.class);
    target.ab_apply_layout2 = Utils.findRequiredViewAsType(source, R.id.ab_apply_layout2, "field 'ab_apply_layout2'", LinearLayout.class);
    target.ab_apply_list = Utils.findRequiredViewAsType(source, R.id.ab_apply_list, "field 'ab_apply_list'", ListView.class);
    target.ab_apply_text2 = Utils.findRequiredViewAsType(source, R.id.ab_apply_text2, "field 'ab_apply_text2'", TextView.class);
    target.ab_news_layout = Utils.findRequiredViewAsType(source, R.id.ab_news_layout, "field 'ab_news_layout'", LinearLayout.class);
    target.ab_news_list = Utils.findRequiredViewAsType(source, R.id.ab_news_list, "field 'ab_news_list'", ListView.class);
    // The last clickable view; its listener also goes to the shared onClick.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commit_btn' and method 'onClick'");
    target.commit_btn = Utils.castView(view, R.id.commit_btn, "field 'commit_btn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.popup_view = Utils.findRequiredViewAsType(source, R.id.popup_view, "field 'popup_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind, and later use of
    // these fields then fails fast with a null reference.
    target.rela_back = null;
    target.text = null;
    target.tv_title = null;
    target.tv_btn = null;
    target.tv_img = null;
    target.top_image = null;
    target.text_layout = null;
    target.text_view1 = null;
    target.text_view2 = null;
    target.ab_text1 = null;
    target.ab_text2 = null;
    target.ab_text3 = null;
    target.ab_text4 = null;
    target.ab_text5 = null;
    target.ab_location = null;
    target.ab_text6 = null;
    target.ab_info_layout = null;
    target.ab_info_image = null;
    target.ab_info_text = null;
    target.ab_info_layout2 = null;
    target.web_html = null;
    target.progressBar = null;
    target.ab_apply_layout = null;
    target.ab_apply_image = null;
    target.ab_apply_text = null;
    target.ab_apply_layout2 = null;
    target.ab_apply_list = null;
    target.ab_apply_text2 = null;
    target.ab_news_layout = null;
    target.ab_news_list = null;
    target.commit_btn = null;
    target.popup_view = null;

    // Each anonymous listener holds the target, so removing it ends the view's link back to the
    // activity. These fields are not null-checked, because the constructor set all five.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    abLocationView.setOnClickListener(null);
    abLocationView = null;
    abInfoLayoutView.setOnClickListener(null);
    abInfoLayoutView = null;
    abApplyLayoutView.setOnClickListener(null);
    abApplyLayoutView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;

    // Cleared last, so the check at the top rejects any further call.
    this.target = null;
  }
}
