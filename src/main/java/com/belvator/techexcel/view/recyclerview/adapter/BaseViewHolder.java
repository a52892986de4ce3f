package com.belvator.techexcel.view.recyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Row holder of a RecyclerArrayAdapter: inflates the row layout into the list and is handed its
 * item by setData. Subclasses override whichever setData form they need.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    public void setData(M data, int position) {
        setData(data);
    }
}
