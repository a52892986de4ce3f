/*
 * Lists attendees in a RecyclerView as a capped avatar strip and passes row taps and delete taps
 * back to the host through OnItemListener. getItemCount limits the rows by contact type: six for
 * type 1, three for type 2 and none otherwise. onBindViewHolder fills each row and circle-crops
 * the avatar with Glide. For type 1 with more than five attendees, it turns the last row into a
 * head-count "more" row. Each bound row stores its position as a tag on the row view and on the
 * delete label, and both click handlers read that tag back to find the Attendee before calling the
 * listener set through setOnItemListener.
 */
package com.belvator.techexcel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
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

public class AttendeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Attendee> attendees;
    private final int mContactType;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attendee2, parent, false);
        return new ViewHolder(view);
    }



    /**
     * Callbacks for row events: onItem fires for the type 1 summary row, showdelete for a tap on a
     * named row, and delete for a tap on a row's visible delete label.
     */
    public interface OnItemListener {
        void onItem();

        void showdelete(Attendee attendee);

        void delete(Attendee attendee);
    }

    private OnItemListener onItemListener;


    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public AttendeeAdapter(Context context, List<Attendee> attendees, int contactType) {
        this.attendees = attendees;
        mContext = context;
        mContactType = contactType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Attendee attendee = attendees.get(position);
        RequestOptions options=new RequestOptions();
        options=RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.hello).error(R.drawable.hello).fallback(R.drawable.hello);
        Glide.with(mContext).load(attendee.getAvatarUrl()).apply(options).into(holder.iv_item_attendee);
        if (mContactType == 1) {
            // With more than five attendees, type 1 has exactly six rows, so position 5 shows the
            // "more" icon and the total count instead of a person. For example, 8 attendees give a
            // last row of 8 followed by the person string.
            if (attendees.size() > 5) {
                if ((getItemCount() - 1) == position) {
                    holder.more.setVisibility(View.VISIBLE);
                    holder.iv_item_attendee.setVisibility(View.GONE);
                    holder.name.setText(attendees.size()+mContext.getResources().getString(R.string.person));
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.colorFontbf));
                } else {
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
        // Positions are stored as tags so the click handlers look up the attendee from the list at
        // tap time instead of capturing this bind's attendee.
        holder.itemView.setTag(position);
        holder.handupsumber.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                Attendee bean = attendees.get(index);
                // In type 1, index 5 can only be the summary row, because a sixth row exists only
                // when the list has more than five entries, and that row is then always the
                // summary.
                if(mContactType == 1){
                    if (index == 5) {
                        onItemListener.onItem();
                    }else{
                     onItemListener.showdelete(bean);
                    }
                }else if(mContactType == 2){
                    onItemListener.showdelete(bean);
                }
            }
        });
        // The delete label follows the attendee's own showDelete flag, so changing that flag and
        // rebinding the row shows or hides it.
        if(attendee.isShowDelete()){
            holder.handupsumber.setVisibility(View.VISIBLE);
        }else{
            holder.handupsumber.setVisibility(View.GONE);
        }
        holder.handupsumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                Attendee bean = attendees.get(index);
                onItemListener.delete(bean);

            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 7 attendees give 6 rows in type 1 and 3 in type 2, while 2 attendees give 2
        // rows in both types.
        int itemCount = 0;
        if (mContactType == 1) {
            if (attendees.size() > 6) {
                itemCount = 6;
            } else {
                itemCount = attendees.size();
            }
        } else if (mContactType == 2) {
            if (attendees.size() > 3) {
                itemCount = 3;
            } else {
                itemCount = attendees.size();
            }
        }

        return itemCount;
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
