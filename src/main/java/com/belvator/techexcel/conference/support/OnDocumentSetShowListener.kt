package com.belvator.techexcel.conference.support

import android.view.View

import com.belvator.techexcel.bean.MeetingDocument

/**
 * Single callback, showSetPop, that passes a view together with the MeetingDocument it concerns.
 */
interface OnDocumentSetShowListener {
    fun showSetPop(view: View, data: MeetingDocument)
}
