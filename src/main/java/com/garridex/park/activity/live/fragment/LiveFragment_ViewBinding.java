/*
 * Connects LiveFragment's two view fields to the inflated layout and forwards clicks on the root
 * view to LiveFragment.onClick; ButterKnife.bind in onCreateView creates it. unbind clears both,
 * and a second call to it throws IllegalStateException.
 */
package com.garridex.park.activity.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
    protected T target;

    private View viewSource;

    @UiThread
    public LiveFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the view is missing or
        // has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", PullToRefreshListView.class);
        viewSource = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.list_view = null;

        // Removing the listener ensures that clicks after unbinding no longer reach the fragment.
        viewSource.setOnClickListener(null);
        viewSource = null;

        this.target = null;
    }
}
