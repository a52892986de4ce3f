/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which is not served:
 * the texts an indicator shows while pulled, when far enough to release, and while refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
