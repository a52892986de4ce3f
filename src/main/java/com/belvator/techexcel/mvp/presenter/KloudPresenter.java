package com.belvator.techexcel.mvp.presenter;

import com.belvator.techexcel.mvp.view.KloudView;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters: holds its view between attachView and detachView, weakly, so a late
 * server reply can check isViewAttached before it touches a closed screen.
 */
public class KloudPresenter<V extends KloudView> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
