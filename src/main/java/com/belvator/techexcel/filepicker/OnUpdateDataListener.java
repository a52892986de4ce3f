/*
 * Callback that receives an updated size as a long value.
 */
package com.belvator.techexcel.filepicker;

public interface OnUpdateDataListener {

    void update(long size);
}
