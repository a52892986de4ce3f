/*
 * Lists a document's lock history, one row per LockHistory, showing who acted, the action note, a
 * label for the action type, and the action time split into a date and a time of day. The adapter
 * keeps the list passed to its constructor, so changes made to it show once the RecyclerView is
 * notified. Tapping any row calls OnSoundtrackClickedListener.onItemClick without any item data.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.techexcel.bean.LockHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnSoundtrackClickedListener onSoundtrackClickedListener;
    List<LockHistory> lockHistories = new ArrayList<>();


    public HistoryLockAdapter(Context context, List<LockHistory> mDatas) {
        this.mContext = context;
        // Keeps the caller's list itself rather than a copy.
        this.lockHistories = mDatas;
    }

    public void setOnSoundtrackClickedListener(OnSoundtrackClickedListener onSoundtrackClickedListener) {
        this.onSoundtrackClickedListener = onSoundtrackClickedListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_lock_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        LockHistory lockHistory = lockHistories.get(i);

        holder.username.setText(lockHistory.getUserBean().getName());
        holder.note.setText(lockHistory.getActionNote());
        // Action type 0 means created, 2 locked and 3 unlocked; any other value, including 1,
        // shows a blank label.
        if (lockHistory.getActionType() == 0) {
            holder.lockstatus.setText("Created the document");
        } else if (lockHistory.getActionType() == 2) {
            holder.lockstatus.setText("Lock the document");
        } else if (lockHistory.getActionType() == 3) {
            holder.lockstatus.setText("Unlock the document");
        } else {
            holder.lockstatus.setText("");
        }

        // The action time is epoch milliseconds held as text and is formatted twice from the same
        // value: yyyy-MM-dd into time and HH:mm:ss into time2. An empty value leaves both views as
        // they were.
        String actionTime = lockHistory.getActionTime();
        if (!TextUtils.isEmpty(actionTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(Long.parseLong(actionTime));
            holder.time.setText(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
            String time = sdf2.format(Long.parseLong(actionTime));
            holder.time2.setText(time);
        }

        // The listener is called without a null check, so it must be set before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSoundtrackClickedListener.onItemClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        return lockHistories.size();

    }

    public interface OnSoundtrackClickedListener {
        void onItemClick();
    }

    /**
     * Looks up the row's views once in the constructor so that binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView username;
        TextView time;
        TextView note;
        TextView time2;
        TextView lockstatus;

        public ViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.username);
            note = (TextView) view.findViewById(R.id.note);
            time = (TextView) view.findViewById(R.id.time);
            time2 = (TextView) view.findViewById(R.id.time2);
            lockstatus = (TextView) view.findViewById(R.id.lockstatus);
        }

    }
}
