/*
 * Connects SportActivity's annotated view fields to the views in its layout and sends clicks on
 * the back row and both icons to SportActivity.onClick. The constructor looks up each view by id
 * and fails with a message naming the field if the view is missing or has the wrong type. It keeps
 * the three clickable views so unbind can detach their listeners. unbind clears every field and
 * listener and may be called only once.
 */
package com.garridex.park.activity.main.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garridex.park.R;

public class SportActivity_ViewBinding<T extends SportActivity> implements Unbinder {
	/**
	 * The activity being bound; it is set to null at the end of unbind, which is how a second
	 * unbind is detected.
	 */
	protected T target;

	/**
	 * The clickable views are kept only so unbind can remove their listeners.
	 */
	private View view2131231475;

	private View view2131231802;

	private View view2131231803;

	@UiThread
	public SportActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onClick'");
		target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
		view2131231475 = view;
		// DebouncingOnClickListener filters rapid repeated clicks before forwarding to the
		// activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onClick'");
		target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", ImageView.class);
		view2131231802 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_img2, "field 'tvImg2' and method 'onClick'");
		target.tvImg2 = Utils.castView(view, R.id.tv_img2, "field 'tvImg2'", ImageView.class);
		view2131231803 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
		target.flayout_main = Utils.findRequiredViewAsType(source, R.id.flayout_main, "field 'flayout_main'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call throws, because target is cleared at the end of the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.relaBack = null;
		target.tvBtn = null;
		target.tvImg = null;
		target.tvImg2 = null;
		target.lv_main = null;
		target.flayout_main = null;

		// Removing the listeners drops the anonymous callbacks that hold a reference to target.
		view2131231475.setOnClickListener(null);
		view2131231475 = null;
		view2131231802.setOnClickListener(null);
		view2131231802 = null;
		view2131231803.setOnClickListener(null);
		view2131231803 = null;

		this.target = null;
	}
}
