/*
 * Shows one row per sync room, and each row shows only the room's name. The list belongs to the
 * caller and is read on every bind. A tap on a row calls the listener's item method with that
 * row's room, and the listener is checked at tap time.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.techexcel.bean.SyncRoomBean;

import java.util.List;

/**
 * The sync rooms of a team or space, one row each; tapping a row hands its room to the listener.
 * The list is the caller's: it changes it and calls notifyDataSetChanged.
 */
public class SyncRoomAdapter extends RecyclerView.Adapter<SyncRoomAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list, not a copy. It must not be null, because getItemCount reads its
     * size.
     */
    private List<SyncRoomBean> mList;
    private boolean isSearch;
    private OnItemLectureListener mListener;

    public SyncRoomAdapter(Context context, List<SyncRoomBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Rows of a search result.
     */
    public void isSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void setOnItemLectureListener(OnItemLectureListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sync_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The room is captured per bind, so a recycled row's click always hands over the room it
        // currently shows.
        final SyncRoomBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set after the rows were bound still works, because it is read when
                // the row is tapped.
                if (mListener != null) {
                    mListener.item(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemLectureListener {
        void view(SyncRoomBean syncRoomBean);

        void deleteSuccess();

        void switchSuccess();

        void item(SyncRoomBean syncRoomBean);

        void dismiss();

        void open();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_sync_room_name);
        }
    }
}
