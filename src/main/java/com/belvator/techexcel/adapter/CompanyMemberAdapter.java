/*
 * Binds a list of company members into RecyclerView rows, each showing the name, an avatar, a role
 * badge and a "more" button. onBindViewHolder fills a ViewHolder, calls showMemberType to style
 * the badge and place the name, and then wires the more button to the CompanyMemberListView
 * callback. Whether the more button shows depends on both the row's role and the signed-in user's
 * role, which is looked up in the same list. The list is kept by reference, so the caller's later
 * changes appear after a notify call.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.CompanyMemberBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.mvp.view.CompanyMemberListView;
import com.ub.techexcel.tools.Tools;

import java.util.List;

public class CompanyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned straight from the constructor argument, not copied; getItemCount and the click
     * handler read it at call time.
     */
    private final List<CompanyMemberBean.RetDataBean> mList;
    private final Context mContext;
    /**
     * May be null; the more-button click checks it before calling moreOptionsClick.
     */
    private final CompanyMemberListView mView;

    public CompanyMemberAdapter(Context context, List<CompanyMemberBean.RetDataBean> list, CompanyMemberListView view) {
        mContext = context;
        mList = list;
        mView = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the XML layout params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_member,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        CompanyMemberBean.RetDataBean retDataBean = mList.get(position);
        viewHolder.mTvMemberName.setText(retDataBean.getUserName());

        String avatarUrl = retDataBean.getAvatarUrl();
        Uri imageUri;
        // A null or empty avatar URL falls back to a bundled drawable turned into a Uri, so both
        // cases go through the same setImageURI call.
        if (!TextUtils.isEmpty(avatarUrl)) {
            imageUri = Uri.parse(avatarUrl);
        } else {
            imageUri = Tools.getUriFromDrawableRes(mContext, R.drawable.hello);
        }
        viewHolder.mMemberImage.setImageURI(imageUri);

        showMemberType(retDataBean.getRole(), viewHolder);

        // The signed-in user's own row, matched by comparing AppConfig.UserID with the row's ID as
        // a string, never shows the more button.
        if (AppConfig.UserID.equals(String.valueOf(retDataBean.getUserID()))) {
            viewHolder.mIvMore.setVisibility(View.GONE);
        } else {
            // Scans the whole list on every bind to find the signed-in user's role; it stays 0 if
            // the user is not in the list, and if the ID appears more than once the last match
            // wins.
            int role = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (AppConfig.UserID.equals(String.valueOf(mList.get(i).getUserID()))) {
                    role = mList.get(i).getRole();
                }
            }
            // Example: a viewer with role 8 sees the button on every other row, while a viewer
            // with role 6 sees it on a role-6 row but not on a role-7 or role-8 row.
            if (role == 8) {
                viewHolder.mIvMore.setVisibility(View.VISIBLE);
            } else {
                if (retDataBean.getRole() == 8 || retDataBean.getRole() == 7) {
                    viewHolder.mIvMore.setVisibility(View.GONE);
                } else {
                    viewHolder.mIvMore.setVisibility(View.VISIBLE);
                }
            }
        }

        // The position is stored in the tag and read back in the listener, so a click uses the
        // position from the most recent bind of this holder.
        viewHolder.mIvMore.setTag(position);
        viewHolder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                CompanyMemberBean.RetDataBean retDataBean1 = mList.get(position);
                if (mView != null) {
                    mView.moreOptionsClick(retDataBean1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Sets the badge's visibility, text, colour and background from the role, and adds a LEFT_OF
     * rule so the name sits before the badge or before the more icon.
     */
    private void showMemberType(int role, ViewHolder holder) {
        RelativeLayout rll_member_type = holder.mRllMemberType;
        TextView tv_member_type = holder.mTvMemberType;
        TextView tv_member_name = holder.mTvMemberName;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_member_name.getLayoutParams();
        switch (role) {
            case 8: {
                rll_member_type.setVisibility(View.VISIBLE);
                tv_member_type.setText(mContext.getString(R.string.towner));
                tv_member_type.setTextColor(mContext.getResources().getColor(R.color.colorMemberType));
                rll_member_type.setBackground(
                        mContext.getResources().getDrawable(R.drawable.shape_green_all_radius_3));
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_rll_member_type);
            } break;

            case 7: {
                rll_member_type.setVisibility(View.VISIBLE);
                tv_member_type.setText(mContext.getString(R.string.tadmin));
                tv_member_type.setTextColor(mContext.getResources().getColor(R.color.color3d78fb));
                rll_member_type.setBackground(
                        mContext.getResources().getDrawable(R.drawable.shape_blue_all_radius_3));
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_rll_member_type);
            } break;

            case 6: {
                rll_member_type.setVisibility(View.GONE);
                // With role 6 no badge shows, so the name is laid out to the left of the more icon
                // instead.
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_iv_member_more);
            } break;

            // Any other role hides the badge and adds no layout rule to the name.
            default: {
                rll_member_type.setVisibility(View.GONE);
            } break;
        }
        // Alpha 26 on Drawable's 0–255 scale makes whatever background the badge currently has
        // only faintly visible.
        rll_member_type.getBackground().setAlpha(26);
        tv_member_name.setLayoutParams(layoutParams);
    }

    /**
     * Caches the row's child views once per inflated item so binding avoids repeated findViewById
     * calls.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvMemberName, mTvMemberType;
        SimpleDraweeView mMemberImage;
        ImageView mIvMore;
        RelativeLayout mRllMemberType;

        public ViewHolder(View view) {
            super(view);
            mTvMemberName = view.findViewById(R.id.item_tv_member_name);
            mMemberImage = view.findViewById(R.id.item_image_member);
            mIvMore = view.findViewById(R.id.item_iv_member_more);
            mRllMemberType = view.findViewById(R.id.item_rll_member_type);
            mTvMemberType = view.findViewById(R.id.item_tv_member_type);
        }
    }
}
