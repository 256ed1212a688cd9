// Replacement for PullToRefresh (not served by any registry here): own code, only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The label row shown above (start) or below (end) the content while the user pulls and while a
 * refresh runs. Hidden otherwise.
 */
class LoadingLayout extends TextView implements ILoadingLayout {
    private CharSequence pullLabel;
    private CharSequence releaseLabel = "松开即可刷新";
    private CharSequence refreshingLabel = "正在加载中...";

    LoadingLayout(Context context, boolean start) {
        super(context);
        pullLabel = start ? "下拉刷新" : "上拉加载";
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.GRAY);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    void pulling(boolean readyToRelease) {
        setText(readyToRelease ? releaseLabel : pullLabel);
        setVisibility(VISIBLE);
    }

    void refreshing() {
        setText(refreshingLabel);
        setVisibility(VISIBLE);
    }

    void reset() {
        setVisibility(GONE);
    }
}
