package com.belvator.techexcel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter of the document thumbnails at the bottom of a document; its rows are dragged through
 * DocThumbnailCallback.
 */
public abstract class BottomDocThumbnailAdapter extends RecyclerView.Adapter<BottomDocThumbnailAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
