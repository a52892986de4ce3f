/*
 * Shows the room types from AddSyncRoomTypeBean as RecyclerView rows and lets the user pick one.
 * Binding reads each bean's check flag to show the tick and the selected state. Tapping a row
 * rewrites the flags of the whole list, redraws it and passes the tapped bean to the
 * SyncRoomTypeView. The list is held by reference, so the caller and the adapter share the same
 * beans and their check flags. setShowIcon takes effect only on the next bind, so the caller must
 * refresh the adapter for rows already on screen.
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

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.AddSyncRoomTypeBean;
import com.belvator.techexcel.mvp.view.SyncRoomTypeView;

import java.util.List;

//Sync room 选择类型适配器

public class SyncRoomTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Shared with the caller, not copied. getItemCount treats null as empty, but binding and
     * clicks index into it directly.
     */
    private final List<AddSyncRoomTypeBean.RetDataBean> mTypeList;
    private final SyncRoomTypeView mView;

    public SyncRoomTypeAdapter(Context mContext, List<AddSyncRoomTypeBean.RetDataBean> mTypeList, SyncRoomTypeView view) {
        this.mContext = mContext;
        this.mTypeList = mTypeList;
        this.mView = view;
    }

    /**
     * Read only in onBindViewHolder, so rows already on screen keep their icon visibility until
     * they are rebound.
     */
    private boolean isShowicon = false;
    public void setShowIcon(boolean isShow) {
        this.isShowicon = isShow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemTypeView = LayoutInflater.from(mContext).inflate(R.layout.item_sync_room_type, parent, false);
        return new ViewHolder(itemTypeView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        AddSyncRoomTypeBean.RetDataBean itemBean = mTypeList.get(position);
        //设置数据
        viewHolder.mTvTypeName.setText(itemBean.getName());
        // INVISIBLE rather than GONE keeps the tick's space, so names stay aligned whether or not
        // a row is checked.
        viewHolder.mIvItemTypeCheck.setVisibility(itemBean.isCheck()?View.VISIBLE:View.INVISIBLE);
        viewHolder.mTvTypeName.setSelected(itemBean.isCheck());
        viewHolder.itemView.setSelected(itemBean.isCheck());
        // The position is stored on the row so the click handler can find the tapped entry. It is
        // rewritten on every bind, so a recycled row reports its current position.
        viewHolder.itemView.setTag(position);
        if (isShowicon) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        // TypeID 0, 1 and 2 each map to their own drawable; any other value sets no image here.
        int typeID = itemBean.getTypeID();
        if (typeID == 0) {
            viewHolder.icon.setImageResource(R.drawable.selectcompanycom);
        } else if (typeID ==1){
            viewHolder.icon.setImageResource(R.drawable.selectcompantedu);
        } else if (typeID == 2){
            viewHolder.icon.setImageResource(R.drawable.selectcompanygov);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPos = (int) v.getTag();
                // Walks every entry so that only the tapped one stays checked. For example,
                // tapping row 2 of three clears rows 0 and 1 and checks row 2.
                for (int i = 0; i < mTypeList.size(); i++) {
                    if (i == clickPos){
                        mTypeList.get(i).setCheck(true);
                    } else {
                        mTypeList.get(i).setCheck(false);
                    }
                }
                // A full refresh is used because any row's tick may have changed, not just the
                // tapped row's.
                notifyDataSetChanged();
                // The view is told only after the flags are updated, so it receives a bean that is
                // already marked checked.
                mView.selectTypeView(mTypeList.get(clickPos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeList == null?0:mTypeList.size();
    }

    /**
     * Looks up the name, tick and type icon views once per inflated row, so binds reuse them.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTypeName;
        private final ImageView mIvItemTypeCheck;
        private final ImageView icon;
        public ViewHolder(View itemTypeView) {
            super(itemTypeView);
            mTvTypeName = itemTypeView.findViewById(R.id.tv_item_type_name);
            mIvItemTypeCheck = itemTypeView.findViewById(R.id.iv_item_type_check);
            icon = itemTypeView.findViewById(R.id.icon);
        }
    }
}
