/*
 * Binds speaker records to list rows. The adapter builds each row holder from one fixed item
 * layout, and the holder's setData hides the whole row when name, company and job title are all
 * null or empty. Otherwise it writes the three fields into a single text view.
 */
package com.belvator.techexcel.conference.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvator.techexcel.R
import com.belvator.techexcel.conference.bean.SpeakerBean
import com.belvator.techexcel.view.recyclerview.adapter.BaseViewHolder
import com.belvator.techexcel.view.recyclerview.adapter.RecyclerArrayAdapter

class SpeakerAdapter(context: Context) : RecyclerArrayAdapter<SpeakerBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        return SpeakerViewHolder(parent, R.layout.item_conference_speaker)
    }

    inner class SpeakerViewHolder(parent: ViewGroup?, @LayoutRes res: Int) : BaseViewHolder<SpeakerBean>(parent, res) {

        @SuppressLint("SetTextI18n")
        override fun setData(data: SpeakerBean, position: Int) {
            super.setData(data, position)
            val rootView = itemView
            if (data.userName.isNullOrEmpty() && data.company.isNullOrEmpty() && data.jobTitle.isNullOrEmpty()) {
                rootView.visibility = View.GONE
            } else {
                // The view is set back to VISIBLE because a holder can be bound again after an
                // earlier bind hid it.
                rootView.visibility = View.VISIBLE
                // Fields are appended with no separator. A null name or company becomes one space
                // and a null job title adds nothing, so name "A", company null and title "B" give
                // "A B". An empty string adds nothing at all.
                rootView.findViewById<TextView>(R.id.tvCompanyAndJobTitle).text = StringBuilder().also { sb ->
                    sb.append(data.userName ?: " ")
                    sb.append(data.company ?: " ")
                    sb.append(data.jobTitle ?: "")
                }.toString()
            }
        }
    }
}
