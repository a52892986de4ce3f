/*
 * Lists company contacts with the search keyword coloured in each name and a check image per row.
 * A tap adds or removes that contact in mSelected and redraws every row. Both bind and tap find a
 * contact through selectedIndex, which matches by user id rather than by object.
 * getSelectedContacts hands out the same mSelected list the checks are drawn from.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.CompanyContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's contacts with multi-select. Selection is kept by user id, so it survives a new
 * data list; the keyword is shown highlighted in the names.
 */
public class InviteFromCompanyAdapter extends RecyclerView.Adapter<InviteFromCompanyAdapter.ViewHolder> {

    private Context mContext;
    private List<CompanyContact> mDatas = new ArrayList<>();
    private List<CompanyContact> mSelected = new ArrayList<>();
    private String mKeyword = "";

    public InviteFromCompanyAdapter(Context context) {
        mContext = context;
    }

    public void setKeyword(String keyword) {
        // Null becomes empty, which turns highlighting off. The keyword shows only on rows bound
        // after this call, for example after setDatas.
        mKeyword = keyword == null ? "" : keyword;
    }

    public void setDatas(List<CompanyContact> datas) {
        // Copied, so later changes to the caller's list do not alter the rows shown.
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public List<CompanyContact> getSelectedContacts() {
        // Returns the live list, not a copy: later taps change it, and edits by the caller change
        // which rows are checked.
        return mSelected;
    }

    /**
     * Linear search by TextUtils.equals on user ids, so two null ids count as equal. Returns -1
     * when the contact is not picked.
     */
    private int selectedIndex(CompanyContact contact) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (TextUtils.equals(mSelected.get(i).getUserID(), contact.getUserID())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CompanyContact contact = mDatas.get(position);
        // A null name is shown as empty text.
        String name = contact.getUserName() == null ? "" : contact.getUserName();
        SpannableString text = new SpannableString(name);
        // Only the first, case-sensitive match is coloured. For the name "Anna Lee" and the
        // keyword "Lee", start is 5 and the span covers chars 5 to 8. An empty keyword gives -1,
        // so no span is set.
        int start = mKeyword.length() > 0 ? name.indexOf(mKeyword) : -1;
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.keyword_highlight)),
                    start, start + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.name.setText(text);
        holder.check.setImageResource(selectedIndex(contact) >= 0 ? R.drawable.accompany_select : R.drawable.accompany_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = selectedIndex(contact);
                // Already picked, so it is removed by its index, which may point at a different
                // object with the same id.
                if (index >= 0) {
                    mSelected.remove(index);
                } else {
                    mSelected.add(contact);
                }
                // Redraws all rows, which is what refreshes this row's check image.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_contact_name);
            check = itemView.findViewById(R.id.iv_item_contact_check);
        }
    }
}
