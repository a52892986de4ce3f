/*
 * Lists incoming room share invites, each with a name, an avatar, a join button and a refuse
 * button. The adapter owns its own list: the constructor and addInvitesWithClear copy items in,
 * and addInvite adds one invite unless an equal one is already present. A join tap goes to the
 * OnJoinListener. A refuse goes through RealTimeShareInvitedHelper and, on success, drops the
 * invite from the list. getSelectedData returns the invite carrying the selected flag, which the
 * add methods set.
 */
package com.belvator.techexcel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.ShareInviteData;
import com.belvator.techexcel.syncroom.RealTimeShareInvitedHelper;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncroomInviteAdapter extends RecyclerView.Adapter<SyncroomInviteAdapter.Holder>{
    /**
     * Owned by the adapter. The constructor and addInvitesWithClear copy elements in, so later
     * changes to the caller's list are not seen here.
     */
    List<ShareInviteData> datas = new ArrayList<>();
    private Context mContext;
    private OnJoinListener joinListener;
    private MeetingConfig meetingConfig;
    SimpleDateFormat dateFormat;
    /**
     * This constructor leaves the config and listener null. Join taps then call no listener, and
     * refuse passes a null config on.
     */
    public SyncroomInviteAdapter(Context context) {
        mContext = context;
    }
    public SyncroomInviteAdapter(Context context, MeetingConfig config, List<ShareInviteData> targetDatas, OnJoinListener listener) {
        mContext = context;
        meetingConfig = config;
        joinListener = listener;
        datas.clear();
        datas.addAll(targetDatas);
    }

    public void addInvite(ShareInviteData targetData) {
        // Duplicates are found with ShareInviteData.equals, so an invite already present is
        // neither added again nor re-notified.
        if (datas.contains(targetData)) {
            return;
        }
        datas.add(targetData);
        notifyItemInserted(datas.size() - 1);
        //add第一个时自动选中。
        if (datas.size() == 1) {
            targetData.setSelected(true);
        }
    }

    public void addInvitesWithClear(List<ShareInviteData> targetDatas) {
        datas.clear();
        datas.addAll(targetDatas);
        notifyDataSetChanged();
        // Every invite in the new list is marked selected, so getSelectedData then returns the
        // first of them.
        for (ShareInviteData data : targetDatas) {
            data.setSelected(true);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.syncroom_invite_item,parent,false));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        ShareInviteData data = datas.get(position);
        Log.e("check_invite_data", "data:" + data);

        // INVISIBLE rather than GONE keeps the row layout the same when no name is known.
        if (TextUtils.isEmpty(data.getUserName())) {
            holder.name.setVisibility(View.INVISIBLE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(data.getUserName());
        }
        holder.ivJoin.setOnClickListener(v -> {
            // The join icon is set to its activated state before the listener is called.
            holder.ivJoin.setActivated(true);
            if (joinListener != null) {
                joinListener.join(data);
            }
        });

        String imageurl = data.getAvatarUrl();
        // With an empty or missing URL, the image view is left as it was.
        if (!TextUtils.isEmpty(imageurl)) {
            Uri uri = Uri.parse(imageurl);
            holder.icon.setImageURI(uri);
        }

        holder.ivRefuse.setOnClickListener(v -> {
            // data is captured at bind time, so the callback acts on the invite itself rather than
            // on a position that may have shifted.
            RealTimeShareInvitedHelper.refuse(mContext, data.getMeetingId(), meetingConfig, new RealTimeShareInvitedHelper.Callback() {
                @Override
                public void success() {
                    //拒绝后从列表移除
                    int index = datas.indexOf(data);
                    if (index >= 0) {
                        datas.remove(index);
                        notifyItemRemoved(index);
                    }
                }

                @Override
                public void error(@NotNull String msg) {

                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Receives the invite whose join button was tapped. It is set only through the four-argument
     * constructor.
     */
    public interface OnJoinListener {
        void join(ShareInviteData data);
    }

    /**
     * Holds the row views found once per inflated layout. Each cast assumes the layout's view at
     * that id has that type.
     */
    static class Holder extends RecyclerView.ViewHolder{
        public TextView name;
        public SimpleDraweeView icon;
        public ImageView ivJoin;
        public ImageView ivRefuse;
        public Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            icon = (SimpleDraweeView) view.findViewById(R.id.img_head);
            ivJoin = (ImageView) view.findViewById(R.id.ivJoin);
            ivRefuse = (ImageView) view.findViewById(R.id.ivRefuse);
        }
    }

    /**
     * Returns the first invite in list order whose selected flag is set, or null when none is set.
     */
    public ShareInviteData getSelectedData() {
        for (ShareInviteData data : datas) {
            if (data.isSelected()) {
                return data;
            }
        }
        return null;
    }
}
