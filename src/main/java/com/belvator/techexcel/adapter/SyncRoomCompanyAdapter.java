/*
 * Supplies company name rows to an AdapterView and highlights one chosen row. index holds the
 * chosen position; it comes from the constructor and is changed by setSelPosition, which redraws
 * every row. A value of -1, or any value outside the list, highlights no row. getView reuses
 * recycled rows by keeping a ViewHolder in each row's tag.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.SyncRoomCompany;

import java.util.ArrayList;
import java.util.List;

public class SyncRoomCompanyAdapter extends BaseAdapter {
    private List<SyncRoomCompany> syncRoomCompanies = new ArrayList<>();
    private Context mContext;
    /**
     * -1 means no row is highlighted.
     */
    private int index = -1;

    public SyncRoomCompanyAdapter(Context context, List<SyncRoomCompany> syncRoomCompanyList, int index) {
        mContext = context;
        this.syncRoomCompanies = syncRoomCompanyList;
        this.index = index;

    }

    @Override
    public int getCount() {
        return syncRoomCompanies.size();
    }

    @Override
    public Object getItem(int position) {
        return syncRoomCompanies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the companies
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // A new row is inflated only when none is recycled. Its views are looked up once and kept
        // in the holder stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syncroom_company, null);
            holder.tv_item_company = (TextView) convertView.findViewById(R.id.tv_item_company);
            holder.iv_item_company = (ImageView)convertView.findViewById(R.id.iv_item_company);
            holder.iv_item_check = (ImageView)convertView.findViewById(R.id.iv_item_check);
            holder.ll_item_sc = (LinearLayout) convertView.findViewById(R.id.ll_item_sc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SyncRoomCompany syncRoomCompany = syncRoomCompanies.get(position);
        holder.tv_item_company.setText(syncRoomCompany.getCompanyName());
        // The chosen row gets the blue icon, the colorBGFA background, selected text and a visible
        // check mark. Every other row resets all four, because recycled rows may still carry
        // highlight state.
        if (index == position) {
            holder.iv_item_company.setImageResource(R.drawable.company_bule);
            holder.ll_item_sc.setBackgroundResource(R.color.colorBGFA);
            holder.tv_item_company.setSelected(true);
            holder.iv_item_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_item_company.setImageResource(R.drawable.company_gray);
            holder.ll_item_sc.setBackgroundResource(R.color.white);
            holder.tv_item_company.setSelected(false);
            // INVISIBLE rather than GONE keeps the check mark's space, so unchosen rows keep the
            // same layout as the chosen one.
            holder.iv_item_check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Moves the highlight to a new position and redraws every row, so the previously chosen row
     * loses its highlight.
     */
    public void setSelPosition(int position) {
        this.index = position;
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView tv_item_company;
        ImageView iv_item_company;
        ImageView iv_item_check;
        LinearLayout ll_item_sc;
    }
}
