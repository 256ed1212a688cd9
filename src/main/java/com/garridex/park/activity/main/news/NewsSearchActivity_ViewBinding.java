/*
 * Binds nine views of the news search screen into a NewsSearchActivity by id and checks each
 * view's type. No click listeners are set here, because the activity attaches its own after
 * ButterKnife.bind. unbind sets the fields to null and then clears target, so a second call
 * throws.
 */
package com.garridex.park.activity.main.news;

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

public class NewsSearchActivity_ViewBinding<T extends NewsSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NewsSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rela_back = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'rela_back'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        // The EditText with id text_edit goes into the field keyword_edit, which the activity
        // reads when it starts a search.
        target.keyword_edit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'keyword_edit'", EditText.class);
        target.text_search = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'text_search'", TextView.class);
        target.clearView = Utils.findRequiredViewAsType(source, R.id.clearView, "field 'clearView'", TextView.class);
        target.textClear = Utils.findRequiredViewAsType(source, R.id.text_clear, "field 'textClear'", ImageView.class);
        // The field type is the project's FlowLayoutView, so the layout must declare that class
        // for this id or the type check fails.
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayoutView.class);
        target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", TextView.class);
        target.scrollSearch = Utils.findRequiredViewAsType(source, R.id.scroll_search, "field 'scrollSearch'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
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

        // target is cleared last so that any later call to unbind fails at the null check above.
        this.target = null;
    }
}
