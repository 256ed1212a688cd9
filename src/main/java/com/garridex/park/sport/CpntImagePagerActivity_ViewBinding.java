/*
 * Binds the three @BindView fields of CpntImagePagerActivity to views in the given source view and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has a different type, and the quoted field name goes into that error message.
 */
package com.garridex.park.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class CpntImagePagerActivity_ViewBinding<T extends CpntImagePagerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CpntImagePagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.rela_back = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'rela_back'", ImageView.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pager = null;
        target.rela_back = null;
        target.viewGroup = null;

        this.target = null;
    }
}
