/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which is not served.
 * A vertical layout of a header indicator, the refreshable view and a footer indicator. Pulling
 * down while the view is at its top (or up while at its bottom) shows the indicator; releasing
 * it past the threshold keeps it showing its refreshing text and reports the pull to the
 * OnRefreshListener2 until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's PullToRefreshBase, ptr attributes from XML are ignored, indicators are
 * plain text with no image or animation, and there is no setRefreshing or isRefreshing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which is not offered here.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullingFromStart;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is a fixed 60 dp release point, where the library uses the indicator's own size.
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first pixels, so a pull down can start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last pixels, so a pull up can start. */
    protected abstract boolean isReadyForPullEnd();

    /** Children given in the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Only OnRefreshListener2 is accepted; the library also takes a single-callback
     * OnRefreshListener.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * The library also has a no-argument getLoadingLayoutProxy covering both ends.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.pullLabel = pullLabel;
                if (includeEnd) mFooterLayout.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.refreshingLabel = refreshingLabel;
                if (includeEnd) mFooterLayout.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.releaseLabel = releaseLabel;
                if (includeEnd) mFooterLayout.releaseLabel = releaseLabel;
            }
        };
    }

    /** Hides the indicator; a new pull can start. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        // The indicator snaps shut, where the library scrolls it back with an animation.
        mHeaderLayout.setPullHeight(0);
        mFooterLayout.setPullHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mBeingDragged = true;
                    mPullingFromStart = true;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mBeingDragged = true;
                    mPullingFromStart = false;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    return false;
                }
                float dy = event.getY() - mInitialY;
                int pull = (int) (Math.max(0, mPullingFromStart ? dy : -dy) / FRICTION);
                layout.setPullHeight(pull);
                layout.setText(pull >= mThreshold ? layout.releaseLabel : layout.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                if (layout.pullHeight >= mThreshold && event.getAction() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    layout.setPullHeight(mThreshold);
                    layout.setText(layout.refreshingLabel);
                    if (mOnRefreshListener2 != null) {
                        if (mPullingFromStart) {
                            mOnRefreshListener2.onPullDownToRefresh(this);
                        } else {
                            mOnRefreshListener2.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    layout.setPullHeight(0);
                }
                return true;
            default:
                return false;
        }
    }

    private static class LoadingLayout extends TextView {
        CharSequence pullLabel = "Pull to refresh";
        CharSequence releaseLabel = "Release to refresh";
        CharSequence refreshingLabel = "Loading...";
        int pullHeight;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void setPullHeight(int height) {
            pullHeight = height;
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
        }
    }
}
