/*
 * Updates the pen name display with a connecting flag and reports disconnection.
 */
package com.belvator.techexcel.mvp.view;

public interface PenSeetingView extends KloudView {

    void setPenName(boolean isConnecting);

    void onDisconnected();
}
