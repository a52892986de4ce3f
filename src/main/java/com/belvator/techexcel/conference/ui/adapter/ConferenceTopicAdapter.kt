/*
 * Shows conference topics as rows, each with its rank, start time, optional title, a nested
 * speaker list and a nested document list. Rows bind in one of two modes. When a session id above
 * -1 has been set, rows show play icons and the matching session is highlighted. Otherwise
 * presentationType sets the backgrounds and the more icon. aboutDocData and setShowListener are
 * copied into a fresh DocumentAdapter on every bind, so changes reach rows only when they are
 * bound again.
 */
package com.belvator.techexcel.conference.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup

import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingDocument
import com.belvator.techexcel.conference.bean.TopicDocument
import com.belvator.techexcel.conference.support.OnDocumentClickListener
import com.belvator.techexcel.conference.support.OnDocumentSetShowListener
import com.belvator.techexcel.conference.support.OnTopicAddListener
import com.belvator.techexcel.help.ConferenceFileDialog
import com.belvator.techexcel.tool.DateUtils
import com.belvator.techexcel.view.recyclerview.adapter.BaseViewHolder
import com.belvator.techexcel.view.recyclerview.adapter.RecyclerArrayAdapter
import kotlinx.android.synthetic.main.item_conference_topic.view.*

class ConferenceTopicAdapter(context: Context, val documentClickListener: OnDocumentClickListener?, val presentationType: Int) : RecyclerArrayAdapter<TopicDocument>(context) {

    // Setting this rebinds every row, so each nested DocumentAdapter is rebuilt with the new
    // value.
    var aboutDocData: MeetingDocument? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // This is read only at bind time and setting it does not rebind, so rows already shown keep
    // the old listener until they are rebound.
    var setShowListener: OnDocumentSetShowListener? = null
    // This is read inside the click handler, so a later change applies to rows already on screen.
    var topicAddListener: OnTopicAddListener? = null

    // -1 means no session is playing. Any larger value switches every row into play mode.
    private var currentSessionId: Int = -1

    fun setCurrentSessionId(currentSessionId: Int) {
        this.currentSessionId = currentSessionId
        notifyDataSetChanged()
    }

    // There is one view type, so viewType is ignored.
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return ConferenceFileViewHolder(parent, R.layout.item_conference_topic)
    }

    inner class ConferenceFileViewHolder(parent: ViewGroup?, @LayoutRes res: Int) : BaseViewHolder<TopicDocument>(parent, res) {

        @SuppressLint("SetTextI18n")
        override fun setData(data: TopicDocument, position: Int) {
            super.setData(data, position)
            // In play mode the more icon stays hidden. For example, with currentSessionId 7, only
            // the row whose sessionId is 7 gets the highlighted background and the playing icon,
            // and every other row gets white with the play icon.
            if (currentSessionId > -1) {
                // These defaults are set before branching because recycled views keep the
                // visibility left by their previous row.
                itemView.ivItemPlay.visibility = View.VISIBLE
                itemView.ivItemPlayIng.visibility = View.GONE
                itemView.ivItemDocMore.visibility = View.GONE
                if (data.sessionId == currentSessionId) {
                    itemView.setBackgroundColor(Color.parseColor("#FF706F"))
                    itemView.ivItemPlay.visibility = View.GONE
                    itemView.ivItemPlayIng.visibility = View.VISIBLE
                } else {
                    itemView.setBackgroundColor(Color.WHITE)
                    itemView.ivItemPlay.visibility = View.VISIBLE
                    itemView.ivItemPlayIng.visibility = View.GONE
                }
            } else {
                // The more icon starts visible here. The type checks below keep it for the current
                // and next presentation types and make it INVISIBLE for the rest, which keeps its
                // layout space.
                itemView.ivItemDocMore.visibility = View.VISIBLE
                itemView.ivItemPlay.visibility = View.GONE
                itemView.ivItemPlayIng.visibility = View.GONE
                // The current presentation tints both the row and its document list, so the nested
                // list does not show a white patch.
                if (presentationType == ConferenceFileDialog.CURRENT_PRESENTATION_STATUS) {
                    itemView.setBackgroundColor(itemView.resources.getColor(R.color.colorBGffefef))
                    itemView.rvDocument.setBackgroundColor(itemView.resources.getColor(R.color.colorBGffefef))
                } else {
                    itemView.setBackgroundColor(Color.WHITE)
                    itemView.rvDocument.setBackgroundColor(Color.WHITE)
                    if (presentationType == ConferenceFileDialog.NEXT_PRESENTATION_STATUS) {
                        itemView.ivItemDocMore.visibility = View.VISIBLE
                    } else {
                        itemView.ivItemDocMore.visibility = View.INVISIBLE
                    }
                }
            }

            itemView.tvRank.text = data.position.toString()
            itemView.tvTime.text = DateUtils.formatData(data.startTime)
            // A null or empty title is hidden with GONE, so it takes no space.
            if (data.topicTitle.isNullOrEmpty()) {
                itemView.tvTitle.visibility = View.GONE
            } else {
                itemView.tvTitle.text = data.topicTitle
                itemView.tvTitle.visibility = View.VISIBLE
            }
            // The handler is reassigned on each bind, so a recycled row reports its own topic.
            itemView.ivItemDocMore.setOnClickListener {
                topicAddListener?.showAddPop(it, data)
            }

            // Fresh speaker and document adapters are created on every bind and replace the ones
            // left on the recycled view.
            val speakerAdapter = SpeakerAdapter(itemView.context)
            itemView.rvSpeaker.adapter = speakerAdapter
            speakerAdapter.addAllWithClear(data.speakerList)

            val documentAdapter = DocumentAdapter(itemView.context, presentationType)
            documentAdapter.setShowListener = setShowListener
            documentAdapter.aboutDocData = aboutDocData
            // The clicked position is resolved against this row's own document adapter before it
            // goes to the outer listener. A null listener drops the click.
            documentAdapter.setOnItemClickListener {
                val item = documentAdapter.getItem(it)
                documentClickListener?.onDocumentClick(item)
            }
            itemView.rvDocument.adapter = documentAdapter
            // Items are added only after the adapter is configured and attached.
            documentAdapter.addAllWithClear(data.documentList)
        }
    }
}
