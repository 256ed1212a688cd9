/*
 * A ViewGroup whose onLayout does nothing, so children get a position only where code calls layout
 * on them directly, as TargetActivity does for its moving label.
 */
package com.garridex.park.user.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomLayout extends ViewGroup{

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
