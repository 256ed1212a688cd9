/*
 * Connects WalkrunChartActivity's views by id and sends clicks on the back area and the time label
 * to its onClick. The constructor fills five view fields; Utils fails if a required view is
 * absent. It also keeps the two clickable views so unbind can detach their listeners. unbind nulls
 * the fields, removes both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.garridex.park.user.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class WalkrunChartActivity_ViewBinding<T extends WalkrunChartActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View relaBackClick;
    private View tvTimeClick;

    @UiThread
    public WalkrunChartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
        target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
        relaBackClick = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'myTabLayout'", TabLayout.class);
        target.vPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vPager'", ViewPager.class);
        target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
        // tv_time has no field on the activity, only this click binding.
        view = Utils.findRequiredView(source, R.id.tv_time, "method 'onClick'");
        tvTimeClick = view;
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
        // A null target means unbind already ran.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.tvTitle = null;
        target.relaBack = null;
        target.myTabLayout = null;
        target.vPager = null;
        target.time_text = null;

        relaBackClick.setOnClickListener(null);
        relaBackClick = null;
        tvTimeClick.setOnClickListener(null);
        tvTimeClick = null;

        this.target = null;
    }
}
