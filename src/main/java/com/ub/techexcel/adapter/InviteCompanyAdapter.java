/*
 * Shows pending company invitations, one row per Company with its name, its logo loaded through
 * ImageLoader, and join and reject buttons. Both buttons report to the same
 * OnSoundtrackClickedListener.onResonseClick, passing true for join or false for reject along with
 * the row's company. The list given to the constructor is kept by reference, not copied.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.Company;
import com.belvator.techexcel.httpgetimage.ImageLoader;
import com.belvator.techexcel.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class InviteCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnSoundtrackClickedListener onSoundtrackClickedListener;
    List<Company> companies = new ArrayList<>();
    public ImageLoader imageLoader;


    public InviteCompanyAdapter(Context context, List<Company> mDatas) {
        this.mContext = context;
        this.companies = mDatas;
        // One ImageLoader serves every row of this adapter.
        imageLoader = new ImageLoader(context);
    }

    public void setOnSoundtrackClickedListener(OnSoundtrackClickedListener onSoundtrackClickedListener) {
        this.onSoundtrackClickedListener = onSoundtrackClickedListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_compant_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        final Company company = companies.get(i);

        holder.name.setText(company.getCompanyName());

        String url = company.getCompanyLogoUrl();
        // A missing or empty logo URL still calls DisplayImage, with an empty string, for this
        // row's image view.
        if (!TextUtil.isEmpty(url) && url.length() >= 1){
            imageLoader.DisplayImage(url, holder.circleImageView);
        } else {
            imageLoader.DisplayImage("", holder.circleImageView);
        }

        // The listener is called without a null check, so it must be set before either button is
        // tapped.
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSoundtrackClickedListener.onResonseClick(true, company);
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSoundtrackClickedListener.onResonseClick(false, company);
            }
        });

    }

    @Override
    public int getItemCount() {

        return companies.size();

    }

    public interface OnSoundtrackClickedListener {
        /**
         * isJoin is true from the join button and false from the reject button, and company is the
         * tapped row's company.
         */
        void onResonseClick(boolean isJoin, Company company);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView join;
        TextView reject;
        CircleImageView circleImageView;

        /**
         * Looks up the row's views once in the constructor so that binding only sets contents.
         */
        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            join = (TextView) view.findViewById(R.id.join);
            reject = (TextView) view.findViewById(R.id.reject);
            circleImageView = (CircleImageView) view.findViewById(R.id.member_icon);

        }

    }
}
