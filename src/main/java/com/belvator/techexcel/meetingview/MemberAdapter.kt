/*
 * Binds meeting members into item_member rows that show a circular avatar, the name and, in the
 * host list only, an organizer label. The orientation fixed at construction picks the row width,
 * and isHost decides whether the role label can appear. The inner holder reads both on every bind.
 */
package com.belvator.techexcel.meetingview

import android.content.Context
import android.content.res.Configuration
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.belvator.techexcel.R
import com.belvator.techexcel.meetingview.bean.MemberInfoListBean
import com.belvator.techexcel.view.recyclerview.adapter.BaseViewHolder
import com.belvator.techexcel.view.recyclerview.adapter.RecyclerArrayAdapter
import com.ub.techexcel.tools.Utils
import org.feezu.liuli.timeselector.Utils.ScreenUtil

class MemberAdapter(context: Context, val orientation: Int, val isHost:Boolean) :
    RecyclerArrayAdapter<MemberInfoListBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return MemberViewHolder(parent, R.layout.item_member)
    }

    inner class MemberViewHolder(parent: ViewGroup?, @LayoutRes res: Int) :
        BaseViewHolder<MemberInfoListBean>(parent, res) {
        override fun setData(data: MemberInfoListBean) {
            super.setData(data)
            // Row width depends on orientation: the full screen width in portrait, so each member
            // takes a whole line, and a fixed 175dp in landscape to fit the horizontal list.
            val layoutParams = itemView.layoutParams
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                val screen = ScreenUtil.getInstance(itemView.context)
                layoutParams.width = screen.screenWidth
            } else {
                layoutParams.width = (Utils.dp2px(175f))
            }
            // Loaded avatars are cropped to a circle. The default portrait is shown while loading,
            // when loading fails and when avatarUrl is null.
            val options =
                RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.drawable.ic_portrait_default)
                    .error(R.drawable.ic_portrait_default)
                    .fallback(R.drawable.ic_portrait_default)
            Glide.with(itemView.context).load(data.avatarUrl).apply(options)
                .into(itemView.findViewById<ImageView>(R.id.ivHead))
            itemView.findViewById<TextView>(R.id.tvName).text = data.memberName
            // In the host list only role 2 shows the Organizer label, while other roles hide it
            // and clear the text. The attendee list always hides the label. Setting visibility on
            // every bind keeps reused holders from carrying over an earlier state.
            if (isHost) {
                itemView.findViewById<TextView>(R.id.tvRole).text = if(data.role==2) {
                    itemView.findViewById<TextView>(R.id.tvRole).visibility = View.VISIBLE
                    "Organizer"
                }else {
                    itemView.findViewById<TextView>(R.id.tvRole).visibility = View.GONE
                    ""
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvRole).visibility = View.GONE
            }

        }
    }
}
