/*
 * Shows a capped strip of attendee avatars and names in a RecyclerView, laid out by a contact type
 * that is fixed at construction. getItemCount decides how many rows exist from the list size and
 * that type. onBindViewHolder then fills each row, loading the avatar with Glide as a
 * circle-cropped image. For type 1, once the list is long enough, it turns the last row into a
 * head-count summary. Any type other than 1 or 2 yields no rows at all.
 */
package com.belvator.techexcel.adapter;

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

public class AccountSettingAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Attendee> attendees;
    /**
     * Selects the layout mode: 1 allows up to six rows, the last of which can be a summary row,
     * and 2 allows up to three plain rows.
     */
    private final int mContactType;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_account_setting_admin, parent, false);
        return new ViewHolder(view);
    }



    public AccountSettingAdminAdapter(Context context, List<Attendee> attendees, int contactType) {
        this.attendees = attendees;
        mContext = context;
        mContactType = contactType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Attendee attendee = attendees.get(position);
        RequestOptions options=new RequestOptions();
        options=RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.hello)
                .error(R.drawable.hello)
                .fallback(R.drawable.hello);
        Glide.with(mContext).load(attendee.getAvatarUrl()).apply(options).into(holder.iv_item_attendee);
        // Type 1 with more than five attendees always has six rows (see getItemCount), so the row
        // at position 5 becomes the summary. For example, 9 attendees give five named rows and a
        // last row showing 9 followed by the person string, with the avatar hidden.
        if (mContactType == 1) {
            if (attendees.size() > 5) {
                if ((getItemCount() - 1) == position) {
                    holder.iv_item_attendee.setVisibility(View.GONE);
                    holder.name.setText(attendees.size()+mContext.getResources().getString(R.string.person));
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.colorFontbf));
                } else {
                    // Visibility and colour are set in every branch because holders are recycled
                    // and may still carry the summary row's hidden avatar and colour.
                    holder.iv_item_attendee.setVisibility(View.VISIBLE);
                    holder.name.setText(attendee.getMemberName());
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else {
                holder.iv_item_attendee.setVisibility(View.VISIBLE);
                holder.name.setText(attendee.getMemberName());
                holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        } else if (mContactType == 2) {
            holder.iv_item_attendee.setVisibility(View.VISIBLE);
            holder.name.setText(attendee.getMemberName());
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows: type 1 shows at most 6 and type 2 at most 3. For example, 10 attendees
        // give 6 or 3 rows, while 2 attendees give 2 rows in either type.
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
        TextView name;

        ViewHolder(View view) {
            super(view);
            iv_item_attendee = view.findViewById(R.id.iv_item_setting_admin_img);
            name = view.findViewById(R.id.name);

        }
    }
}
