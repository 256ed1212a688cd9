/*
 * Binds the views of an InstruSearchActivity layout to the activity's fields and releases them
 * again. The constructor looks up each of ten views by resource id under the given source view and
 * casts it to the field's type. unbind later nulls those same fields so the activity no longer
 * holds the views. A binding is used once: after unbind the target is cleared, and a second unbind
 * throws.
 */
package com.garridex.park.activity.main.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.garridex.park.sport.instruction.view.FlowLayoutView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class InstruSearchActivity_ViewBinding<T extends InstruSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InstruSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rela_back = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
    target.grid_text_linear = Utils.findRequiredViewAsType(source, R.id.grid_text_linear, "field 'grid_text_linear'", LinearLayout.class);
    target.grid_text = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'grid_text'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'listView'", PullToRefreshGridView.class);
    target.keyword_edit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'keyword_edit'", EditText.class);
    target.text_search = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'text_search'", TextView.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.clearView, "field 'clearView'", TextView.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.text_clear, "field 'textClear'", ImageView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayoutView.class);
    target.scrollSearch = Utils.findRequiredViewAsType(source, R.id.scroll_search, "field 'scrollSearch'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check stop a repeated unbind before any
    // field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rela_back = null;
    target.grid_text_linear = null;
    target.grid_text = null;
    target.listView = null;
    target.keyword_edit = null;
    target.text_search = null;
    target.clearView = null;
    target.textClear = null;
    target.flowlayout = null;
    target.scrollSearch = null;

    this.target = null;
  }
}
