/*
 * Callback that receives the MeetingDocument that was clicked.
 */
package com.belvator.techexcel.conference.support;

import com.belvator.techexcel.bean.MeetingDocument;

public interface OnDocumentClickListener {
    void onDocumentClick(MeetingDocument meetingDocument);
}
