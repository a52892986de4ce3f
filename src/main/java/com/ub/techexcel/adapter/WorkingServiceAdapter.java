/*
 * Lists Region items in a RecyclerView, showing each region's name in one row. onCreateViewHolder
 * inflates the row and looks up the name text and the header layout once. onBindViewHolder then
 * fills in the name and wires the header layout's click to OnItemClickListener3 with that row's
 * Region. The data list is kept by reference rather than copied, so the caller owns it and any
 * change reaches the screen only through the adapter's notify methods.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.techexcel.bean.Region;

import java.util.List;

/**
 * 员工服务区域项目
 */
public class WorkingServiceAdapter extends RecyclerView.Adapter<WorkingServiceAdapter.ViewHolder> {
    OnItemClickListener3 onItemClickListener3;
    private List<Region> mDatas;
    private LayoutInflater inflater;

    public WorkingServiceAdapter(Context context, List<Region> datas) {
        inflater = LayoutInflater.from(context);
        // Kept by reference, so getItemCount and each bind read the caller's current list.
        mDatas = datas;
    }

    public void setOnItemClickListener3(OnItemClickListener3 onItemClickListener3) {
        this.onItemClickListener3 = onItemClickListener3;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.workingservice_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are found here rather than in the holder's constructor, so each inflated row looks
        // them up once.
        viewHolder.name = (TextView) view.findViewById(R.id.regionname);
        viewHolder.headll = (RelativeLayout) view.findViewById(R.id.headll);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Region customer = mDatas.get(position);
        holder.name.setText(customer.getRegionName());
        // Only the header layout reacts to taps. It passes the Region captured for this bind, so a
        // recycled row reports its current item.
        holder.headll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener3.onClick(customer);
            }
        });
    }

    public interface OnItemClickListener3 {
        void onClick(Region region);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout headll;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
