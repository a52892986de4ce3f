/*
 * Presenter for ChangePhoneView; its one override, detachView, only hands off to KloudPresenter.
 */
package com.belvator.techexcel.mvp.presenter;

import com.belvator.techexcel.mvp.view.ChangePhoneView;

public class ChangePhonePresenter extends KloudPresenter<ChangePhoneView> {

    @Override
    public void detachView() {
        super.detachView();
    }

}
