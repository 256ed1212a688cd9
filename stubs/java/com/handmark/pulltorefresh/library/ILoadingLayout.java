// Replacement for PullToRefresh (not served by any registry here): own code, only the members the app calls.
package com.handmark.pulltorefresh.library;

/**
 * The labels of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
