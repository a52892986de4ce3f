/*
 * Callback that receives the list position of an item to delete.
 */
package com.belvator.techexcel.filepicker;

public interface OnDeleteListener {

    void delete(int position);
}
