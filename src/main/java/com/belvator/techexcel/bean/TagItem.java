/*
 * Public mutable tag entry: index, its TextView, text and a custom-edit flag.
 */
package com.belvator.techexcel.bean;

import android.widget.TextView;

public class TagItem {
    public int idx;
    public TextView mView;
    public String tagText;
    public boolean tagCustomEdit;
}
