/*
 * Binds the members of a space to rows with a name, an avatar, a role badge and an optional
 * more-options icon whose tap goes to MoreOptionsClickListener. setDatas sorts the incoming list
 * and copies it into spacesMembers. Before handing the list to the parent class, it sets each
 * member's showMore flag from the member's type, the loginRole given at construction, and the
 * current user's role in this space. onBind only reads that flag, so all the visibility rules are
 * in setDatas. The three type constants are the member type codes that both the flags and the
 * badges compare against.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.TeamMember;
import com.belvator.techexcel.config.AppConfig;
import com.ub.techexcel.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpaceMembersAdapter extends HeaderRecyclerAdapter<TeamMember> {
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_ADMIN = 1;
    private static final int TYPE_OWNER = 2;
    private Context context;
    private List<TeamMember> spacesMembers = new ArrayList<>();
    /**
     * Set once in the constructor. When it is 0, the user's role in this space decides who gets
     * the more icon; any other value shows the icon on every non-owner.
     */
    private int loginRole;
    private SpaceMembersAdapter.MoreOptionsClickListener moreOptionsClickListener;


    public void setMoreOptionsClickListener(SpaceMembersAdapter.MoreOptionsClickListener moreOptionsClickListener) {
        this.moreOptionsClickListener = moreOptionsClickListener;
    }

    public SpaceMembersAdapter(Context context, int loginRole) {
        this.loginRole = loginRole;
        this.context = context;
        Log.e("SpaceMembersAdapter", loginRole + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_member, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, final TeamMember member) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_name.setText(member.getMemberName());
        // An empty or null avatar URL falls back to a URI that Tools.getUriFromDrawableRes builds
        // from the hello drawable.
        Uri imageUri = null;
        String url = member.getMemberAvatar();
        if (!TextUtils.isEmpty(url)) {
            imageUri = Uri.parse(url);
        } else {
            imageUri = Tools.getUriFromDrawableRes(context, R.drawable.hello);
        }
        holder.memberImage.setImageURI(imageUri);
        showMemberType(member.getMemberType(), holder);

        if (member.isShowMore())
            holder.moreOpation.setVisibility(View.VISIBLE);
        else
            holder.moreOpation.setVisibility(View.GONE);
        // The listener receives the member captured when this row was bound; with no listener set,
        // the tap does nothing.
        holder.moreOpation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOptionsClickListener != null) {
                    moreOptionsClickListener.moreOptionsClick(member);
                }
            }
        });

    }


    @Override
    public void setDatas(List<TeamMember> datas) {
        // Sorts the caller's list in place by TeamMember's natural order, so the caller sees the
        // new order as well.
        Collections.sort(datas);

        // spacesMembers must be filled before the loop, because getLoginSpaceRole searches it for
        // the current user.
        spacesMembers.clear();
        spacesMembers.addAll(datas);

        if (datas.size() > 0) {
            for (TeamMember member : datas) {
                // Owners never get the more icon, whatever the login role.
                if (member.getMemberType() == TYPE_OWNER) {//如果是owner不能操作
                    member.setShowMore(false);
                } else if (loginRole == 0) {
                    Log.e("role in space", getLoginSpaceRole() + "");
                    // Example: with loginRole 0 and the current user of type 0 in this space, only
                    // the row whose ID equals AppConfig.UserID shows more. If the user is type 1
                    // or 2, every non-owner row shows it.
                    if (getLoginSpaceRole() == TYPE_OWNER || getLoginSpaceRole() == TYPE_ADMIN) {//空间身份是管理员或者平主
                        member.setShowMore(true);
                    } else {//空间身份是普通成员
                        if (member.getMemberID().equals(AppConfig.UserID)) {//成员是当前登陆账户操作更多
                            member.setShowMore(true);
                        } else {//不是自己不能相互操作
                            member.setShowMore(false);
                        }
                    }

                } else {
                    member.setShowMore(true);
                }

            }
        }


        // The parent receives the list only after every showMore flag has been set.
        super.setDatas(datas);
    }



    /**
     * Returns the member type of the entry whose ID equals AppConfig.UserID, or TYPE_MEMBER when
     * the list is empty or the user is not in it. Each call scans the list, and setDatas makes one
     * call per member.
     */
    private int getLoginSpaceRole() {
        if (spacesMembers.size() > 0) {
            for (TeamMember spacesMember : spacesMembers) {
                if (spacesMember.getMemberID().equals(AppConfig.UserID)) {
                    return spacesMember.getMemberType();
                }
            }
        }
        return TYPE_MEMBER;
    }

    /**
     * Shows a badge for admins and owners and anchors the name to the left of the badge. Plain
     * members have no badge, so their name is anchored to the left of the more icon, keeping the
     * name from running under either view.
     */
    private void showMemberType(int type, ViewHolder holder) {
        RelativeLayout mRllMemberType = holder.mRllMemberType;
        TextView typeText = holder.typeText;
        TextView tv_name = holder.tv_name;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name.getLayoutParams();
        switch (type) {
            case TYPE_MEMBER:
                mRllMemberType.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.moreOpation);
                break;
            case TYPE_ADMIN:
                mRllMemberType.setVisibility(View.VISIBLE);
                typeText.setText(context.getString(R.string.tadmin));
                typeText.setTextColor(context.getResources().getColor(R.color.color3d78fb));
                mRllMemberType.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_all_radius_3));
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rll_member_type);
                break;
            case TYPE_OWNER:
                mRllMemberType.setVisibility(View.VISIBLE);
                typeText.setText(context.getString(R.string.towner));
                typeText.setTextColor(context.getResources().getColor(R.color.colorMemberType));
                mRllMemberType.setBackground(context.getResources().getDrawable(R.drawable.shape_green_all_radius_3));
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rll_member_type);
                break;
            default:
                mRllMemberType.setVisibility(View.GONE);
                break;
        }

        // An alpha of 26 out of 255 leaves the badge background at about ten percent opacity. It
        // is applied after the switch has set the background drawable.
        mRllMemberType.getBackground().setAlpha(26);
        tv_name.setLayoutParams(layoutParams);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView moreOpation;
        SimpleDraweeView memberImage;
        private RelativeLayout mRllMemberType;
        TextView typeText;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.txt_name);
            moreOpation = view.findViewById(R.id.moreOpation);
            memberImage = view.findViewById(R.id.image_member);
            mRllMemberType = view.findViewById(R.id.rll_member_type);
            typeText = view.findViewById(R.id.txt_type);
        }

    }

    public interface MoreOptionsClickListener {
        void moreOptionsClick(TeamMember member);
    }
}
