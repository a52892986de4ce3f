package com.belvator.techexcel.conference.support

/**
 * Callback that MeetingDocumentService.edit invokes on the main thread after the rename request
 * returns.
 */
interface OnEditListener {
    fun success()
}
