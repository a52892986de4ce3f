/*
 * Defines the drag callbacks for document thumbnail rows: the movement flags, a move between two
 * BottomDocThumbnailAdapter holders, and the end of an interaction.
 */
package com.belvator.techexcel.adapter.callback;

import android.support.v7.widget.RecyclerView;

import com.belvator.techexcel.adapter.BottomDocThumbnailAdapter;

public interface ItemTouchHelperListener {
    int movementFlags(DocThumbnailCallback docThumbnailCallback);
    /**
     * Both holders are typed to BottomDocThumbnailAdapter.ViewHolder, so implementations serve
     * only that adapter.
     */
    boolean onMove(RecyclerView recyclerView, BottomDocThumbnailAdapter.ViewHolder sourceViewHolder, BottomDocThumbnailAdapter.ViewHolder targetViewHolder);
    void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
