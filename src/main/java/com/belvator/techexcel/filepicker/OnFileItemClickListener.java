/*
 * Callback that receives the list position of a clicked file item.
 */
package com.belvator.techexcel.filepicker;

public interface OnFileItemClickListener {
    void click(int position);
}
