/*
 * Adds no methods; only inherits the loading and message callbacks of KloudView.
 */
package com.belvator.techexcel.mvp.view;

public interface ChangePhoneView  extends KloudView{
}
