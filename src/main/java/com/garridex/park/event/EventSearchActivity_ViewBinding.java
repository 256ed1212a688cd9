/*
 * Connects the search screen's views to EventSearchActivity's fields for ButterKnife: the
 * constructor looks up each id in source and assigns the typed view, and unbind sets the same
 * fields back to null.
 */
package com.garridex.park.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.sport.instruction.view.FlowLayoutView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class EventSearchActivity_ViewBinding<T extends EventSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EventSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or holds another view
    // type, so a layout mismatch shows up at bind time.
    target.rela_back = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.keyword_edit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'keyword_edit'", EditText.class);
    target.text_search = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'text_search'", TextView.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.clearView, "field 'clearView'", TextView.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.text_clear, "field 'textClear'", ImageView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayoutView.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", TextView.class);
    target.scrollSearch = Utils.findRequiredViewAsType(source, R.id.scroll_search, "field 'scrollSearch'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.listView = null;
    target.keyword_edit = null;
    target.text_search = null;
    target.clearView = null;
    target.textClear = null;
    target.flowlayout = null;
    target.search_text = null;
    target.scrollSearch = null;

    // Clearing target drops this binding's reference to the activity.
    this.target = null;
  }
}
