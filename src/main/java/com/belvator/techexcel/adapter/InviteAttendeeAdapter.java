/*
 * Shows invited attendees as rows with a circle-cropped avatar and a name, and passes taps on to
 * an OnItemListener. For contact type 1 with more than five attendees, the last row becomes a
 * count tile that opens the full list. Type 2 rows never become a tile. Each row's delete control
 * is shown from the attendee's isShowDelete flag, and a tap on it hands that attendee to the
 * listener's delete. setOnItemListener must be called before rows are tapped, because the click
 * handlers call the listener without checking for null.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.Attendee;

import java.util.List;

public class InviteAttendeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so the caller changes it and then
     * notifies the adapter.
     */
    private List<Attendee> attendees;
    private Context mContext;
    /**
     * Fixed at construction; onBindViewHolder and the row click handler both branch on it.
     */
    private final int mContactType;
    private OnItemListener onItemListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendee_invite, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItem();

        void delete(Attendee bean);

        void showdelete(Attendee bean);
    }

    public InviteAttendeeAdapter(Context context, List<Attendee> attendees, int mContactType) {
        this.attendees = attendees;
        this.mContext = context;
        this.mContactType = mContactType;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Attendee attendee = attendees.get(position);
        RequestOptions apply = new RequestOptions();
        // The hello drawable shows while the image loads, when loading fails, and when
        // getAvatarUrl returns null.
        RequestOptions requestOptions = apply.bitmapTransform(new CircleCrop()).placeholder(R.drawable.hello).error(R.drawable.hello).fallback(R.drawable.hello);
        Glide.with(mContext).load(attendee.getAvatarUrl()).apply(requestOptions).into(holder.iv_item_attendee);
        /**
         * 判断联系人类型 1 组织联系人  2 团队联系人
         */
        if (mContactType == 1) {
            if (attendees.size() > 5) {
                // Count tile example: with eight attendees getItemCount() is 8, so row 7 hides its
                // avatar, shows the more icon, and reads "8" followed by the person string in
                // colorFontbf instead of that attendee's name.
                if (getItemCount() - 1 == position) {
                    holder.more.setVisibility(View.VISIBLE);
                    holder.iv_item_attendee.setVisibility(View.GONE);
                    holder.name.setText(attendees.size() + mContext.getResources().getString(R.string.person));
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.colorFontbf));
                } else {
                    // Visibility and colour are set again in every branch because a recycled
                    // holder may have been a count tile.
                    holder.more.setVisibility(View.GONE);
                    holder.iv_item_attendee.setVisibility(View.VISIBLE);
                    holder.name.setText(attendee.getMemberName());
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else {
                holder.more.setVisibility(View.GONE);
                holder.iv_item_attendee.setVisibility(View.VISIBLE);
                holder.name.setText(attendee.getMemberName());
                holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        } else if (mContactType == 2) {
            holder.more.setVisibility(View.GONE);
            holder.iv_item_attendee.setVisibility(View.VISIBLE);
            holder.name.setText(attendee.getMemberName());
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        // Both the row and its delete view carry the position they were last bound to, so the
        // shared click handlers can look up the right attendee when tapped.
        holder.itemView.setTag(position);
        holder.handupsumber.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Attendee contactsBean = attendees.get(pos);
                if (mContactType == 1) {
                    // Only the count tile opens the full list. Every other row asks the listener to
                    // show its delete control.
                    if (attendees.size() > 5 && pos == getItemCount() - 1) {//点击更多调转新视图
                        onItemListener.onItem();
                    } else {
                        onItemListener.showdelete(contactsBean);
                    }
                } else if (mContactType == 2) {
                    onItemListener.showdelete(contactsBean);
                }
            }

        });

        // The flag lives on the attendee, so the delete control follows that attendee when rows
        // are rebound.
        if (attendee.isShowDelete()) {
            holder.handupsumber.setVisibility(View.VISIBLE);
        } else {
            holder.handupsumber.setVisibility(View.GONE);
        }


        holder.handupsumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tagged position, so the listener's delete receives the attendee bound
                // to this row at the time of the tap.
                int pos = (int) view.getTag();
                Attendee contactsBean = attendees.get(pos);
                onItemListener.delete(contactsBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendees.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_attendee;
        ImageView more;
        TextView name;
        TextView handupsumber;

        ViewHolder(View view) {
            super(view);
            iv_item_attendee = view.findViewById(R.id.iv_item_attendee);
            more = view.findViewById(R.id.more);
            name = view.findViewById(R.id.name);
            handupsumber = view.findViewById(R.id.handupsumber);

        }
    }


}
