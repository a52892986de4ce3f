/*
 * Renders one ListView row per customer in the list it holds: the name, a check or unchecked image
 * taken from the customer's isSelected flag, and a sort-letter header. The adapter keeps no
 * selection of its own. A tap only passes the row position out, so a changed pick appears only
 * once the list is redrawn.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.help.SideBarSortHelp;
import com.belvator.techexcel.info.Customer;

import java.util.ArrayList;

/**
 * Contacts under their sort letters, each with a tick; tapping a row reports its position to the
 * OnSelectListener, which toggles the pick and calls updateListView.
 */
public class GroupAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Customer> list;
    private OnSelectListener selectListener;

    public GroupAdapter(Context context, ArrayList<Customer> list) {
        this.mContext = context;
        // The list is held, not copied, so the caller's later edits to it show the next time the
        // rows are drawn.
        this.list = list;
    }

    public interface OnSelectListener {
        void select(int position);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void updateListView(ArrayList<Customer> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every view in it is reset below, so nothing of its earlier
        // customer remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact, parent, false);
        }
        Customer customer = list.get(position);
        TextView sort = convertView.findViewById(R.id.tv_item_name_sort);
        TextView name = convertView.findViewById(R.id.tv_item_contact_name);
        ImageView selected = convertView.findViewById(R.id.iv_item_contact_selected);
        // A null or empty letter always hides the header. Otherwise the header shows only when
        // SideBarSortHelp returns this row's position for the upper-cased first char.
        String letter = customer.getSortLetters();
        // The letter shows on the first row of its section only.
        if (letter != null && letter.length() > 0
                && SideBarSortHelp.getPositionForSection(list, letter.toUpperCase().charAt(0)) == position) {
            sort.setText(letter);
            sort.setVisibility(View.VISIBLE);
        } else {
            // GONE, not just empty, so a recycled row that once headed a section loses its header
            // space.
            sort.setVisibility(View.GONE);
        }
        name.setText(customer.getName());
        selected.setImageResource(customer.isSelected() ? R.drawable.check2 : R.drawable.unchecked2);
        // A fresh listener is set on each bind, so the captured position always matches the
        // customer now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (selectListener != null) {
                    selectListener.select(position);
                }
            }
        });
        return convertView;
    }
}
