/*
 * Binds DigitalPensView to KloudPresenter and adds no behaviour of its own.
 */
package com.belvator.techexcel.mvp.presenter;

import com.belvator.techexcel.mvp.view.DigitalPensView;

public class DigitalPensPresenter extends KloudPresenter<DigitalPensView> {
}
