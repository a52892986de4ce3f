package com.belvator.techexcel.conference.support

import com.belvator.techexcel.bean.MeetingDocument

/**
 * Receives one of three actions, onEdit, onDelete or onSetAbout, each for a single
 * MeetingDocument.
 */
interface OnDocumenSetSelectListener {
    fun onEdit(data: MeetingDocument)

    fun onDelete(data: MeetingDocument)

    fun onSetAbout(data: MeetingDocument)
}
