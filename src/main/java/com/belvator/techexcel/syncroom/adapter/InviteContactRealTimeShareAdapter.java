/*
 * Shows meeting members in a RecyclerView in one of two modes fixed at construction. In invite
 * mode each row shows a status icon, a type label and a selection marker, and a tap toggles the
 * member's selected flag while keeping selectFriendsList in step for getSelectContact. Otherwise
 * each row shows a more button, and a tap opens LetMemberLeavePop. When that popup reports a
 * member, the adapter drops the member from its own list with a removal animation.
 */
package com.belvator.techexcel.syncroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.syncroom.LetMemberLeavePop;
import com.ub.techexcel.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class InviteContactRealTimeShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows come from this adapter-owned list. The constructor and updateFriend copy elements into
     * it, so the member objects are shared with the caller but the list itself is not.
     */
    private List<MeetingMember> friendsList = new ArrayList<>();//好友列表
    /**
     * Members chosen in invite mode, in tap order. These are the same objects as in friendsList,
     * whose selected flag is flipped in step.
     */
    private List<MeetingMember> selectFriendsList = new ArrayList<>();
    private String key = "";//过滤关键字
    private Uri defaultImageUri;
    private Context mContext;

    /**
     * Chooses between invite behaviour and member-management behaviour in both binding and clicks.
     */
    private boolean isInvite = false;

    public InviteContactRealTimeShareAdapter(Context mContext, List<MeetingMember> contactList, boolean isInvite) {
        this.mContext = mContext;
        this.isInvite = isInvite;
        this.friendsList.clear();
        this.friendsList.addAll(contactList);
        // Avatar used for any member whose avatar URL is null or empty.
        defaultImageUri = Tools.getUriFromDrawableRes(mContext, R.drawable.hello);
    }

    public List<MeetingMember> getSelectContact() {
        return selectFriendsList;
    }

    /**
     * Replaces all rows and redraws everything. selectFriendsList is left as it is.
     */
    public void updateFriend(List<MeetingMember> newcontactList, String key) {
        this.key = key;
        this.friendsList.clear();
        this.friendsList.addAll(newcontactList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Landscape layout by default, with portrait overriding it. The cast needs mContext to be
        // an Activity.
        int layoutRes = R.layout.item_invite_conact_realtime_share_horizontal;
        if (Tools.isOrientationPortrait((Activity) mContext)) {
            layoutRes = R.layout.item_invite_conact_realtime_share_vertical;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;

        final MeetingMember friendContact = friendsList.get(position);

        String name = friendContact.getUserName();
        holder.username.setText(name);

        if (isInvite) {
            holder.ivMore.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivMultiInvite.setVisibility(View.VISIBLE);
            holder.ivMultiInvite.setSelected(friendContact.isSelected());
            // Status 0 is online, 1 is busy and 2 is offline. Any other value leaves whatever
            // image the recycled row last showed.
            switch (friendContact.getStatus()) {
                case 0:
                    holder.ivStatus.setImageResource(R.drawable.state_online);
                    break;
                case 1:
                    holder.ivStatus.setImageResource(R.drawable.state_busy);
                    break;
                case 2:
                    holder.ivStatus.setImageResource(R.drawable.state_offline);
                    break;
            }
        } else {
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.INVISIBLE);
            holder.ivStatus.setVisibility(View.GONE);
            holder.ivMultiInvite.setVisibility(View.GONE);
        }
        // The label is set in both modes. In non-invite mode tvType is INVISIBLE, so it still
        // takes up space. A type outside 0 to 2 keeps the recycled row's text.
        switch (friendContact.getType()) {
            case 0:
                holder.tvType.setText(mContext.getString(R.string.member));
                break;
            case 1:
                holder.tvType.setText(mContext.getString(R.string.non_member));
                break;
            case 2:
                holder.tvType.setText(mContext.getString(R.string.anonymous));
                break;
        }

        String url = friendContact.getAvatarUrl();
        Uri uri;
        // A null or empty URL falls back to the default drawable.
        if (!TextUtils.isEmpty(url))
            uri = Uri.parse(url);
        else
            uri = defaultImageUri;
        holder.image.setImageURI(uri);

        // The listener captures this row's member and holder, so a click acts on the member bound
        // at that time.
        holder.itemView.setOnClickListener(v -> {
            if (isInvite) {
                if (friendContact.isSelected()) {
                    friendContact.setSelected(false);
                    holder.ivMultiInvite.setSelected(false);
                    // The contains checks keep the selected list free of duplicates and make a
                    // removal of an absent member a no-op.
                    if (selectFriendsList.contains(friendContact))
                        selectFriendsList.remove(friendContact);
                } else {
                    friendContact.setSelected(true);
                    holder.ivMultiInvite.setSelected(true);
                    if (!selectFriendsList.contains(friendContact))
                        selectFriendsList.add(friendContact);
                }
            } else {
                LetMemberLeavePop letMemberLeavePop = new LetMemberLeavePop(mContext, friendContact);
                letMemberLeavePop.setLeaveListener(member -> {
                    // look up the current index, the bound position may be stale after earlier removals
                    int index = friendsList.indexOf(member);
                    // A member no longer in the list gives -1 and is ignored.
                    if (index >= 0) {
                        friendsList.remove(index);
                        notifyItemRemoved(index);
                    }

                });
                letMemberLeavePop.show(holder.ivMore);
            }
        });

    }

    @Override
    public int getItemCount() {
        return friendsList.size();
    }


    /**
     * Looks up the row views once per inflated row. Binding uses all six without null checks, so
     * both orientation layouts need every id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivStatus, ivMultiInvite;
        TextView tvType, username;
        SimpleDraweeView image;
        ImageView ivMore;

        public ViewHolder(View view) {
            super(view);

            username = (TextView) view.findViewById(R.id.username);
            ivStatus = view.findViewById(R.id.ivStatus);
            image = view.findViewById(R.id.image);
            ivMultiInvite = view.findViewById(R.id.ivMultiInvite);
            tvType = view.findViewById(R.id.tvType);
            ivMore = view.findViewById(R.id.ivMore);
        }
    }

    public interface OnSoundtrackClickedListener {
        void onItemClick(FriendContact soundtrack);

        void addTeamAdmin(FriendContact soundtrack);
    }
}
