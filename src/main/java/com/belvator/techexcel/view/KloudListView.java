package com.belvator.techexcel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView nested in a row of another list (document_item); its height is set from its rows by
 * CalListviewHeight.
 */
public class KloudListView extends ListView {

    public KloudListView(Context context) {
        super(context);
    }

    public KloudListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KloudListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
