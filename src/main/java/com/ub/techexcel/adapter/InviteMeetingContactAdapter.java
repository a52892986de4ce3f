/*
 * Shows a searchable list of contacts in a RecyclerView, with one row for each FriendContact in an
 * internal list. The constructor and updateFriend copy the caller's list into friendsList.
 * updateFriend also stores the search key, and onBindViewHolder highlights that key inside each
 * row's phone text and user name. Each bound row gets a section header from the contact's status,
 * an avatar from its type or avatar URL, and an action button whose label comes from
 * addMemberType. Row taps and button taps both go to the one OnSoundtrackClickedListener, which is
 * set through setOnSoundtrackClickedListener and called directly by both click handlers.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.FriendContact;
import com.ub.techexcel.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class InviteMeetingContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own copy of the contacts, filled with addAll. Later edits to the caller's list
     * only show after updateFriend copies it again.
     */
    private List<FriendContact> friendsList = new ArrayList<>();
    private OnSoundtrackClickedListener onSoundtrackClickedListener;
    private Uri  defaultImageUri;
    /**
     * Search text to highlight in the phone and name lines. It starts empty and changes only
     * through updateFriend.
     */
    private String key="";

    public InviteMeetingContactAdapter(Context context, List<FriendContact> newFriends) {
        mContext = context;
        friendsList.clear();
        friendsList.addAll(newFriends);
        // Fallback avatar for contacts that are not type 3 and have no avatar URL. It is resolved
        // once here instead of on every bind.
        defaultImageUri = Tools.getUriFromDrawableRes(context,R.drawable.hello);
    }

    public void setOnSoundtrackClickedListener(OnSoundtrackClickedListener onSoundtrackClickedListener) {
        this.onSoundtrackClickedListener = onSoundtrackClickedListener;
    }

    /**
     * Replaces the contacts and the key together, then rebinds every row so each highlight is
     * worked out with the new key.
     */
    public void updateFriend(List<FriendContact> newFriends,String key) {
        this.key=key;
        friendsList.clear();
        friendsList.addAll(newFriends);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invtemeetingconactdialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        final FriendContact friendContact = friendsList.get(position);




        // The status picks the section header: 0 hides it, and 1, 2 and 3 each show their own
        // fixed label.
        if(friendContact.getStatus()==0)
        {
            holder.head.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row does not keep an old label.
            holder.head.setText("");
        }else if(friendContact.getStatus()==1)
        {
            holder.head.setVisibility(View.VISIBLE);
            holder.head.setText("\u6211\u7684\u8054\u7cfb\u4eba");
        }
        else if(friendContact.getStatus()==2)
        {
            holder.head.setVisibility(View.VISIBLE);
            holder.head.setText("\u516c\u53f8\u8054\u7cfb\u4eba");
        }
        else if(friendContact.getStatus()==3)
        {
            holder.head.setVisibility(View.VISIBLE);
            holder.head.setText("\u624b\u673a\u901a\u8baf\u5f55");
        }


        // Builds the phone line as a fixed prefix plus the result of Tools.getHiddenPhone. When
        // there is no phone, only the prefix is shown.
        String  phonenumber = "";
        if (TextUtils.isEmpty(friendContact.getPhone())) {
            phonenumber = "\u624b\u673a\u53f7\uff1a";
        } else {
            phonenumber = Tools.getHiddenPhone(friendContact.getPhone());
            phonenumber = "\u624b\u673a\u53f7\uff1a" + phonenumber;
        }

        // Plain text is set first, so a row with no match loses any colored span left from an
        // earlier binding.
        holder.phone.setText(phonenumber);
        // The key is searched in the displayed text (the prefix plus the getHiddenPhone result),
        // not in the raw phone value.
        int phoneIndex = phonenumber.indexOf(key);
        if(phoneIndex >= 0){
            SpannableString spannableString = new SpannableString(phonenumber);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3D78FB"));
            // The span runs from the match start to the start plus the key length. For example,
            // the key "12" found at index 5 colors characters 5 and 6.
            spannableString.setSpan(colorSpan, phoneIndex, phoneIndex+key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.phone.setText(spannableString);
        }


        String username = friendContact.getUserName();
        holder.username.setText(username);
        // The user name is highlighted the same way as the phone. Only the first occurrence is
        // colored, because indexOf returns the first match.
        int nameIndex = username.indexOf(key);
        if(nameIndex >= 0){
            SpannableString spannableString = new SpannableString(username);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3D78FB"));
            spannableString.setSpan(colorSpan, nameIndex, nameIndex+key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.username.setText(spannableString);
        }
        Log.e("rrrrrr",friendContact.getUserName()+"  "+friendContact.getType());
        // Type 3 contacts get a fixed local icon. All other types use their avatar URL, or
        // defaultImageUri when the URL is empty.
        if (friendContact.getType() == 3) {

            Uri localUri = Tools.getUriFromDrawableRes(mContext,R.drawable.icon_contact_phone);
            holder.image.setImageURI(localUri);
        } else {

            String url = friendContact.getAvatarUrl();

            Uri uri;
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            } else {
                uri = defaultImageUri;
            }
            holder.image.setImageURI(uri);
        }



        // The listener is set again on each bind, so a recycled row reports the contact captured
        // for its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSoundtrackClickedListener.onItemClick(friendContact);
            }
        });

        //0:teamAdmin 1:SpaceAdmin 2:SpaceMember 3:other
        if (friendContact.getType() == 4) {
            holder.searchok.setVisibility(View.VISIBLE);
        } else {
            holder.searchok.setVisibility(View.GONE);
        }
        // addMemberType values 0 to 3 each select a label string; other values set no label here.
        if (friendContact.getAddMemberType() == 0) {
            holder.searchok.setText(mContext.getString(R.string.addteamadmin));
        } else if (friendContact.getAddMemberType() == 1) {
            holder.searchok.setText(mContext.getString(R.string.addspaceadmin));
        } else if (friendContact.getAddMemberType() == 2) {
            holder.searchok.setText(mContext.getString(R.string.addspacemember));
        } else if (friendContact.getAddMemberType() == 3) {
            holder.searchok.setText(mContext.getString(R.string.invite));
        }

        holder.searchok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button taps always call addTeamAdmin, whichever label the button shows.
                onSoundtrackClickedListener.addTeamAdmin(friendContact);
            }
        });

    }




    @Override
    public int getItemCount() {
        return friendsList.size();
    }

    /**
     * Looks up the row's views once when the item is inflated, and keeps them for every later
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView username;
        TextView phone;
        TextView head;

        SimpleDraweeView image;

        TextView searchok;


        public ViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.username);
            phone = (TextView) view.findViewById(R.id.phone);
            head = (TextView) view.findViewById(R.id.head);
            image = (SimpleDraweeView) view.findViewById(io.rong.callkit.R.id.image);
            searchok = (TextView) view.findViewById(R.id.searchok);

        }
    }
    /**
     * Callbacks for a tap on the whole row and for a tap on the action button. Both receive the
     * bound contact.
     */
    public interface OnSoundtrackClickedListener {
        void onItemClick(FriendContact friendContact);
        void addTeamAdmin(FriendContact friendContact);
    }
}
