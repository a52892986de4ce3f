/*
 * Forwards ItemTouchHelper's drag callbacks for the thumbnail list to one listener: which moves
 * are allowed, each move over a target row, and the end of a drag.
 */
package com.belvator.techexcel.adapter.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.belvator.techexcel.adapter.BottomDocThumbnailAdapter;

/**
 * Drag reordering of the document thumbnails: ItemTouchHelper's questions are answered by the
 * ItemTouchHelperListener.
 */
public class DocThumbnailCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperListener listener;

    public DocThumbnailCallback(ItemTouchHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The listener decides the allowed directions and receives this callback as an argument.
        return listener.movementFlags(this);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both holders are cast to BottomDocThumbnailAdapter.ViewHolder, so the list must use that
        // adapter's holders or the cast throws ClassCastException.
        return listener.onMove(recyclerView, (BottomDocThumbnailAdapter.ViewHolder) viewHolder, (BottomDocThumbnailAdapter.ViewHolder) target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first, so ItemTouchHelper has reset the dragged row before the listener
        // reacts to the drop.
        super.clearView(recyclerView, viewHolder);
        listener.clearView(recyclerView, viewHolder);
    }
}
