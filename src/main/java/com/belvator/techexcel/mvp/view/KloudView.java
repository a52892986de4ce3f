/*
 * Base contract: show or dismiss a loading indicator, and show a message string.
 */
package com.belvator.techexcel.mvp.view;

public interface KloudView {

    void showLoading( );

    void dismissLoading( );

    void toast(String message);
}
