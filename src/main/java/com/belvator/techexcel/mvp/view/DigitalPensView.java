/*
 * Generic view contract adding no methods beyond those of KloudView.
 */
package com.belvator.techexcel.mvp.view;

public interface DigitalPensView <T> extends KloudView {
}
