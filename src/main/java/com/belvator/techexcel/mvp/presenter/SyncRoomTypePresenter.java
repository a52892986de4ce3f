/*
 * Presenter for SyncRoomTypeView; its detachView override only defers to KloudPresenter.
 */
package com.belvator.techexcel.mvp.presenter;

import com.belvator.techexcel.mvp.view.SyncRoomTypeView;

public class SyncRoomTypePresenter extends KloudPresenter<SyncRoomTypeView> {
    @Override
    public void detachView() {
        super.detachView();
    }
}
