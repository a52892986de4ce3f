/*
 * Backs a classic ListView of attendees, showing each one's name and a circle-cropped avatar that
 * Glide loads from the attendee's URL. A default attendee icon is shown while loading, on error
 * and when the URL is missing. getView reuses recycled row views through a ViewHolder kept in the
 * view's tag, so each row view's layout is inflated and its children looked up only once.
 */
package com.belvator.techexcel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.Attendee;

import java.util.ArrayList;
import java.util.List;

public class AttendeeAddAdapter extends BaseAdapter {

    private List<Attendee> list = new ArrayList<Attendee>();
    private Context mContext;

    public AttendeeAddAdapter(Context mContext, List<Attendee> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids move with their rows when the list
        // changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag already points at the child views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attendee_add, null);
            viewHolder.tv_item_aa_name = convertView.findViewById(R.id.tv_item_aa_name);
            viewHolder.tv_item_aa_role = convertView.findViewById(R.id.tv_item_aa_role);
            viewHolder.iv_item_aa_person = convertView.findViewById(R.id.iv_item_aa_person);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Attendee entity = list.get(position);
        viewHolder.tv_item_aa_name.setText(entity.getMemberName());
        RequestOptions options = new RequestOptions();
        options=RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.icon_attendee_default)
                .error(R.drawable.icon_attendee_default)
                .fallback(R.drawable.icon_attendee_default);

        Glide.with(mContext).load(entity.getAvatarUrl()).apply(options).into(viewHolder.iv_item_aa_person);

        return convertView;
    }


    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        TextView tv_item_aa_name;
        TextView tv_item_aa_role;
        ImageView iv_item_aa_person;

    }
}
