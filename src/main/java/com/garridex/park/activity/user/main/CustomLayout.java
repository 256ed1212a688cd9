/*
 * A ViewGroup whose onLayout places nothing, so each child keeps only the bounds a caller sets on
 * it directly with View.layout.
 */
package com.garridex.park.activity.user.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomLayout extends ViewGroup {

	public CustomLayout(Context context) {
		super(context);
	}

	public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 子控件位置由调用方手动设置
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

}
