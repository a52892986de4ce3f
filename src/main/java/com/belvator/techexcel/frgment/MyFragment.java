package com.belvator.techexcel.frgment;

import android.support.v4.app.Fragment;

/**
 * Base of the pager fragments: lazyLoad runs each time the fragment becomes the one shown.
 */
public abstract class MyFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
