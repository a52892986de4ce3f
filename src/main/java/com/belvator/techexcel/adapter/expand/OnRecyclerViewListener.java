/*
 * Groups the click and long-click callbacks of an expandable list. Group events carry the group
 * index and the flat position. Child events also carry the child's index within its group.
 */
package com.belvator.techexcel.adapter.expand;

import android.view.View;

public interface OnRecyclerViewListener {
    interface OnItemClickListener {
        void onGroupItemClick(int groupPosition, int position, View view);

        void onChildItemClick(int groupPosition, int childPosition, int position, View view);
    }

    interface OnItemLongClickListener {
        void onGroupItemLongClick(int groupPosition, int position, View view);

        void onChildItemLongClick(int groupPosition, int childPosition, int position, View view);
    }
}
