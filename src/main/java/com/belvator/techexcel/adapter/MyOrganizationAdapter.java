/*
 * Lists the user's organizations, each with a button that either leaves the organization or opens
 * its settings. A row counts as owned when its owner ID equals AppConfig.UserID parsed as an
 * integer. onBindViewHolder uses that test to choose the button text and background. The click
 * handler repeats the test on the tapped row and calls either leaveOrganizationView or
 * goToSettingView on the MyOrganizationView given to the constructor. The list is held by
 * reference, so the caller updates it and then notifies the adapter.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.OrganizationListBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.mvp.view.MyOrganizationView;

import java.util.List;

public class MyOrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<OrganizationListBean.RetDataBean> mList;
    private MyOrganizationView mView;

    public MyOrganizationAdapter(Context context, List<OrganizationListBean.RetDataBean> list, MyOrganizationView view) {
        mContext = context;
        mList = list;
        mView = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_organization, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OrganizationListBean.RetDataBean dataBean = mList.get(position);
        viewHolder.mOrganizationName.setText(dataBean.getSchoolName());
        // A row the user does not own gets a pink leave button. A row the user owns gets a blue
        // button that opens the settings page.
        if (dataBean.getOwnerID() != Integer.valueOf(AppConfig.UserID)) {
            viewHolder.mBtnLeavOrSetting.setText(R.string.leave_the_organization);
            viewHolder.mBtnLeavOrSetting.setBackgroundResource(R.drawable.shape_pink_all_radius_18);
        } else {
            viewHolder.mBtnLeavOrSetting.setText(R.string.go_to_settings_page);
            viewHolder.mBtnLeavOrSetting.setBackgroundResource(R.drawable.shape_blue_all_radius_18);
        }

        // The button keeps its bound position so the click handler checks ownership on the row as
        // it stands at tap time.
        viewHolder.mBtnLeavOrSetting.setTag(position);
        viewHolder.mBtnLeavOrSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                OrganizationListBean.RetDataBean retDataBean = mList.get(tag);
                if (retDataBean.getOwnerID() != Integer.valueOf(AppConfig.UserID)) {
                    mView.leaveOrganizationView(retDataBean);
                } else {
                    mView.goToSettingView(retDataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mOrganizationName;
        private final Button mBtnLeavOrSetting;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrganizationName = itemView.findViewById(R.id.tv_item_organization_name);
            mBtnLeavOrSetting = itemView.findViewById(R.id.btn_item_leave_and_setting);
        }
    }
}
