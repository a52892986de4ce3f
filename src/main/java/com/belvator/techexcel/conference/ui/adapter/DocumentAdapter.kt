/*
 * Binds each meeting document to a row with a thumbnail, title, file-type icon, an "about" tag and
 * a more button. The thumbnail URL is built from attachmentUrl, and fileType decides how.
 * aboutDocData narrows which row shows the tag. presentationType hides the more button for
 * finished presentations. Clicks on the more button go to setShowListener together with that row's
 * document.
 */
package com.belvator.techexcel.conference.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup

import com.belvator.techexcel.R
import com.belvator.techexcel.bean.MeetingDocument
import com.belvator.techexcel.conference.support.OnDocumentSetShowListener
import com.belvator.techexcel.config.AppConfig
import com.belvator.techexcel.help.ConferenceFileDialog
import com.belvator.techexcel.tool.FileTypeUtil
import com.belvator.techexcel.tool.ToastUtils
import com.belvator.techexcel.view.recyclerview.adapter.BaseViewHolder
import com.belvator.techexcel.view.recyclerview.adapter.RecyclerArrayAdapter
import kotlinx.android.synthetic.main.item_conference_document.view.*

class DocumentAdapter(context: Context, val presentationType: Int) : RecyclerArrayAdapter<MeetingDocument>(context) {

    var aboutDocData: MeetingDocument? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var setShowListener: OnDocumentSetShowListener? = null

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return DocumentViewHolder(parent, R.layout.item_conference_document)
    }

    inner class DocumentViewHolder(parent: ViewGroup?, @LayoutRes res: Int) : BaseViewHolder<MeetingDocument>(parent, res) {

        @SuppressLint("SetTextI18n")
        override fun setData(data: MeetingDocument, position: Int) {
            super.setData(data, position)
            // For file type 4 the thumbnail URL is derived from the attachment URL
            itemView.ivImg.setImageURI(if (data.fileType!=4) {
                data.attachmentUrl.replace("<","").replace(">","")
            } else {
                // The file name is swapped for the thumbnail name when both are usable. Otherwise
                // the extension becomes (or, when absent, is followed by) "_Thumb.jpg", so ".../deck.pptx" gives
                // ".../deck_Thumb.jpg".
                if (data.attachmentUrl.contains(data.fileName) && data.thumbnailName.isNotEmpty()) {
                    // String.replace swaps every occurrence of fileName in the URL, not just the
                    // last path segment.
                    data.attachmentUrl.replace(data.fileName, data.thumbnailName)
                } else {
                    val dot = data.attachmentUrl.lastIndexOf(".")
                    if (dot > data.attachmentUrl.lastIndexOf("/")) data.attachmentUrl.substring(0, dot) + "_Thumb.jpg" else data.attachmentUrl + "_Thumb.jpg"
                }
            })
            itemView.tvName.text = data.title
            itemView.ivFileTypeIcon.setImageResource(FileTypeUtil.getFileTypeIcon(data.fileType, data.fileName))
            // Without aboutDocData, every document with contentType 0 is tagged. With it, only the
            // one whose itemID matches and whose contentType is 0 is tagged. INVISIBLE keeps the
            // tag's space.
            if (aboutDocData == null) {
                itemView.tvAboutTag.visibility = if (data.contentType == 0) View.VISIBLE else View.INVISIBLE
            } else {
                itemView.tvAboutTag.visibility = if (aboutDocData?.itemID == data.itemID && data.contentType == 0) View.VISIBLE else View.INVISIBLE
            }
            // Only the finished type hides the more button. Every other type shows it.
            if (presentationType == ConferenceFileDialog.FINISH_PRESENTATION_STATUS) {
                itemView.ivMore.visibility = View.INVISIBLE
            } else {
                itemView.ivMore.visibility = View.VISIBLE
            }
            // The handler is reassigned on each bind, so the popup receives this row's document.
            itemView.ivMore.setOnClickListener {
                setShowListener?.showSetPop(it, data)
            }
        }

        /**
         * Returns true only when speakerId equals AppConfig.UserID. Otherwise it shows a toast and
         * returns false.
         */
        private fun checkRoleCanHandle(context: Context, speakerId:String): Boolean {
            if (speakerId != AppConfig.UserID) {
                ToastUtils.show(context, R.string.you_are_not_the_presenter_and_cannot_operate)
                return false
            }
            return true
        }
    }
}
