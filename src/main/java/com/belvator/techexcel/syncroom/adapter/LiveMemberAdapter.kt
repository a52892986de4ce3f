/*
 * Shows meeting members in a RecyclerView list. The adapter gives every row the same layout and
 * view holder, and each holder fills in the member's name and loads the avatar image with Glide.
 */
package com.belvator.techexcel.syncroom.adapter

import android.content.Context
import android.support.annotation.LayoutRes
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingMember
import com.belvator.techexcel.view.recyclerview.adapter.BaseViewHolder
import com.belvator.techexcel.view.recyclerview.adapter.RecyclerArrayAdapter

class LiveMemberAdapter(context: Context) : RecyclerArrayAdapter<MeetingMember>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        // The viewType argument is ignored, so the list has only one kind of row.
        return LiveMemberViewHolder(parent, R.layout.item_member_realtime_share_live)
    }

    class LiveMemberViewHolder(parent: ViewGroup?, @LayoutRes res: Int) : BaseViewHolder<MeetingMember>(parent, res) {
        override fun setData(data: MeetingMember, position: Int) {
            super.setData(data, position)
            // The run block binds nothing when itemView is null; inside it, context and
            // findViewById refer to the row view.
            itemView?.run {
                findViewById<TextView>(R.id.tvName).text = data.userName
                Glide.with(context).load(data.avatarUrl).into(findViewById<ImageView>(R.id.ivImage))
            }
        }

    }
}
