/*
 * Shows contacts under letter headers, each row with a circle avatar, a name and a check mark, and
 * lets a tap toggle the row's selection. Selection is kept in each bean's selected flag inside the
 * caller's list, not in the adapter, so the caller reads the chosen contacts from its own list. A
 * letter header appears only on the row whose position matches what
 * SideBarSortHelp.getPositionForSectionContact returns for that row's first sort letter.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.SelectContactBean;
import com.belvator.techexcel.help.SideBarSortHelp;

import java.util.List;

public class SelectContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SelectContactBean.RetDataBean> mList;
    private Context mContext;

    public SelectContactAdapter(Context context, List<SelectContactBean.RetDataBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SelectContactBean.RetDataBean retDataBean = mList.get(position);
        viewHolder.mTvNameSort.setText(retDataBean.getSortLetters());
        viewHolder.mTvContactName.setText(retDataBean.getName());

        RequestOptions options = new RequestOptions();
        // icon_attendee_default shows while the image loads, on a load error, and when the avatar
        // URL is null.
        RequestOptions requestOptions = options.bitmapTransform(new CircleCrop()).placeholder(R.drawable.icon_attendee_default).error(R.drawable.icon_attendee_default).fallback(R.drawable.icon_attendee_default);
        Glide.with(mContext).load(retDataBean.getAvatarUrl()).apply(requestOptions).into(viewHolder.mIvContactImg);

        viewHolder.mIvContactSelected.setImageResource(retDataBean.isSelected() ? R.drawable.check2 : R.drawable.unchecked2);

        // getSortLetters must not be empty, because its first character is read. Example: if the
        // helper returns 4 for 'M', row 4 shows the "M" header and later rows with the same letter
        // hide it.
        int sectionVisible = SideBarSortHelp.getPositionForSectionContact(mList, retDataBean.getSortLetters().charAt(0));
        if (sectionVisible == position) {
            viewHolder.mTvNameSort.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvNameSort.setVisibility(View.GONE);
        }

        // The position is stored on the row so the shared click handler toggles the contact bound
        // there at tap time.
        viewHolder.mRlyContactInfo.setTag(position);
        viewHolder.mRlyContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mTag = (int) v.getTag();
                SelectContactBean.RetDataBean dataBean = mList.get(mTag);
                // Flips the flag in place, then redraws every row so each check mark is read again
                // from isSelected.
                dataBean.setSelected(!dataBean.isSelected());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mRlyContactInfo;
        private final TextView mTvNameSort;
        private final ImageView mIvContactSelected;
        private final ImageView mIvContactImg;
        private final TextView mTvContactName;

        public ViewHolder(View itemView) {
            super(itemView);
            mRlyContactInfo = itemView.findViewById(R.id.rly_item_contact_info);
            mTvNameSort = itemView.findViewById(R.id.tv_item_name_sort);
            mIvContactSelected = itemView.findViewById(R.id.iv_item_contact_selected);
            mIvContactImg = itemView.findViewById(R.id.iv_item_contact_img);
            mTvContactName = itemView.findViewById(R.id.tv_item_contact_name);
        }
    }
}
