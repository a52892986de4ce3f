/*
 * RecyclerView adapter that lists meeting members other than the current user, showing each one's
 * name and avatar and passing row taps to a listener. The constructor copies the filtered members
 * into its own list once, so later changes to the caller's list do not show here. Rows fall back
 * to a bundled drawable when a member has no avatar URL. A listener must be set before any row is
 * tapped, because the click handler calls it directly.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingMember;
import com.belvator.techexcel.config.AppConfig;
import com.ub.techexcel.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class AssginMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnSoundtrackClickedListener onSoundtrackClickedListener;
    private List<MeetingMember> friendsList = new ArrayList<>();
    private Context mContext;
    private Uri defaultImageUri;


    public AssginMemberAdapter(Context context, List<MeetingMember> contacts) {
        this.mContext = context;
        friendsList.clear();
        // Skip the current user
        for (int i = 0; i < contacts.size(); i++) {
            // AppConfig.UserID must hold a numeric string for parseInt; for example, with member
            // ids 5 and 7 and UserID "7", only member 5 is kept.
            if (contacts.get(i).getUserId()!=Integer.parseInt(AppConfig.UserID)){
                friendsList.add(contacts.get(i));
            }
        }
        // Built once and shared by every row whose member lacks an avatar URL.
        defaultImageUri = Tools.getUriFromDrawableRes(context, R.drawable.hello);
    }

    public void setOnSoundtrackClickedListener(OnSoundtrackClickedListener on) {
        this.onSoundtrackClickedListener = on;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assginmemberdialog, parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        final MeetingMember friendContact = friendsList.get(position);
        holder.username.setText(friendContact.getUserName());
        String url = friendContact.getAvatarUrl();
        Uri imageUri;
        // isEmpty covers both null and "" URLs, sending both to the default image.
        if (!TextUtils.isEmpty(url)) {
            imageUri = Uri.parse(url);
        } else {
            imageUri = defaultImageUri;
        }
        holder.image.setImageURI(imageUri);
        // The handler captures the bound member itself, so a tap reports that member rather than
        // looking up the position again.
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSoundtrackClickedListener.onItemClick(friendContact);

            }
        });


    }
    /**
     * Counts the filtered list, so positions index friendsList, not the contacts passed in.
     */
    @Override
    public int getItemCount() {
        return friendsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        TextView username;
        SimpleDraweeView image;
        LinearLayout all;

        public ViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.username);
            image = (SimpleDraweeView) view.findViewById(io.rong.callkit.R.id.image);
            all = (LinearLayout) view.findViewById(R.id.all);

        }

    }



    /**
     * Receives the member whose row was tapped.
     */
    public interface OnSoundtrackClickedListener {
        void onItemClick(MeetingMember attendeeInfo);
    }
}
