/*
 * Shows a drop-down popup of options for one team member, with an icon, two description texts, an
 * "unset admin" row and a "remove member" row. The constructor builds the PopupWindow once. show
 * records the member, picks which rows are visible from the member type and from whether the
 * member is the signed-in user (AppConfig.UserID), and then anchors the popup. Row clicks are
 * passed to the TeamMemberOptionsLinstener given to setOptionsListener, which must be set before
 * any row is tapped. onClick reads the member stored by the last show call to decide which
 * callback to run.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.TeamMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.callback.TeamMemberOptionsLinstener;

public class TeamMemberOptionsPpw implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mPpwTeamMemberOptions;
    private LinearLayout mLlyUnsetAdmin, mLlyRemoveMember;
    private ImageView mIvTeamMemberDescIcon;
    private TextView mTvTeamMemberDesc;
    private View mViewOptionsDevider;
    private TeamMemberOptionsLinstener mListener;
    /**
     * The member from the most recent show call, read again in onClick.
     */
    private TeamMember mMember;
    private TextView mTvTeamMemberDesc2;

    public TeamMemberOptionsPpw(Context context) {
        this.mContext = context;
        initView();
    }

    public void setOptionsListener(TeamMemberOptionsLinstener listener) {
        this.mListener = listener;
    }

    /**
     * Builds the popup once from the layout. The options container background is set to alpha 204
     * of 255, about 80% opaque. The empty ColorDrawable gives the window a background, and
     * outside-touchable plus focusable let a touch outside the popup close it.
     */
    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_team_member_options, null);
        contentView.findViewById(R.id.lly_ppw_team_member_options).getBackground().setAlpha(204);
        mLlyUnsetAdmin = (LinearLayout) contentView.findViewById(R.id.lly_ppw_unset_admin);
        mIvTeamMemberDescIcon = (ImageView) contentView.findViewById(R.id.iv_team_member_desc_icon);
        mTvTeamMemberDesc = (TextView) contentView.findViewById(R.id.tv_ppw_team_member_desc);
        mViewOptionsDevider = contentView.findViewById(R.id.view_ppw_team_member_options_devider);
        mTvTeamMemberDesc2 = (TextView) contentView.findViewById(R.id.tv_ppw_team_member_desc2);
        mLlyRemoveMember = (LinearLayout) contentView.findViewById(R.id.lly_ppw_remove_member);

        mLlyUnsetAdmin.setOnClickListener(this);
        mLlyRemoveMember.setOnClickListener(this);

        mPpwTeamMemberOptions = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPpwTeamMemberOptions.setBackgroundDrawable(new ColorDrawable());
        mPpwTeamMemberOptions.setOutsideTouchable(true);
        mPpwTeamMemberOptions.setFocusable(true);
    }

    /**
     * The popup is never null after the constructor, so in practice show always runs. getMemberID
     * must be non-null, because equals is called on it. For a member type other than 0 or 1, row
     * visibility stays as the previous show call left it.
     */
    public void show(View anchor, TeamMember member, int iconId, String desc, String desc2) {
        if (mPpwTeamMemberOptions != null) {
            mMember = member;

            if (member.getMemberType() == 1) {
                //它是管理员，则可以出现左2个选项
               if(!member.getMemberID().equals(AppConfig.UserID)){
                   mLlyUnsetAdmin.setVisibility(View.VISIBLE);
                   mViewOptionsDevider.setVisibility(View.VISIBLE);
                   mLlyRemoveMember.setVisibility(View.VISIBLE);
               }
               else {
                   mLlyUnsetAdmin.setVisibility(View.GONE);
                   mViewOptionsDevider.setVisibility(View.GONE);
                   mLlyRemoveMember.setVisibility(View.VISIBLE);
               }

            } else if (member.getMemberType() == 0) {
                if(!member.getMemberID().equals(AppConfig.UserID)){
                    // Another member: admin option and removal
                    mLlyUnsetAdmin.setVisibility(View.VISIBLE);
                    mViewOptionsDevider.setVisibility(View.VISIBLE);
                    mLlyRemoveMember.setVisibility(View.VISIBLE);

                }else {
                    // The current user: removal only
                    mLlyUnsetAdmin.setVisibility(View.GONE);
                    mViewOptionsDevider.setVisibility(View.GONE);
                    mLlyRemoveMember.setVisibility(View.VISIBLE);
                }

            }

            // The icon and both texts are set on every call, whatever the member type, so no text
            // from an earlier member remains.
            mIvTeamMemberDescIcon.setImageResource(iconId);
            mTvTeamMemberDesc.setText(desc);
            mTvTeamMemberDesc2.setText(desc2);

            // Shows the popup directly below the anchor with no horizontal or vertical offset.
            mPpwTeamMemberOptions.showAsDropDown(anchor, 0, 0);
        }
    }

    public void dismiss() {
        if (mPpwTeamMemberOptions != null) {
            mPpwTeamMemberOptions.dismiss();
        }
    }

    /**
     * Each branch calls mListener, so setOptionsListener must have been called first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_ppw_remove_member:
                // The remove row closes the popup before the callback runs.
                dismiss();

                mListener.removeMember();
                break;
            // Type 1 triggers unSetAdmin. Type 0 triggers setAdmin only for someone other than the
            // signed-in user. In every case the popup is closed afterwards, even when no callback
            // runs.
            case R.id.lly_ppw_unset_admin:
                if (mMember.getMemberType() == 1) {
                   mListener.unSetAdmin();
                } else if (mMember.getMemberType() == 0) {
                    if(!mMember.getMemberID().equals(AppConfig.UserID)){
                        mListener.setAdmin();
                    }

                }

                dismiss();
                break;
            default:
                break;
        }
    }
}
