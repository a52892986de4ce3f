package com.belvator.techexcel.conference.support

import android.view.View

import com.belvator.techexcel.conference.bean.TopicDocument

/**
 * Single callback, showAddPop, that passes a view together with the TopicDocument it concerns.
 */
interface OnTopicAddListener {
    fun showAddPop(view: View, data: TopicDocument)
}
