/*
 * Builds one drop-down popup and refills its three labels each time it is shown for a document, so
 * a single instance can serve every row. The presenter's name is found by matching the config's
 * presenter id against each member's user id.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.bean.MeetingMember;

/**
 * The "more" popup of a row of the meeting's file list: the document's title, whether it is an
 * About or a Speaking document, and the member who presents it (the config's presenter).
 */
public class DocAndMeetingFileListPopupwindow {

    private final PopupWindow popupWindow;
    private final TextView titleText;
    private final TextView typeText;
    private final TextView presenterText;

    public DocAndMeetingFileListPopupwindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_doc_and_meeting_file_list, null);
        titleText = (TextView) view.findViewById(R.id.txt_file_title);
        typeText = (TextView) view.findViewById(R.id.txt_file_type);
        presenterText = (TextView) view.findViewById(R.id.txt_file_presenter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, is what lets a touch outside close the
        // popup on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void show(View anchor, MeetingDocument document, MeetingConfig meetingConfig) {
        titleText.setText(document.getTitle());
        // Content type 1 is labelled Speaking; any other value, 0 included, is About.
        typeText.setText(document.getContentType() == 1 ? "Speaking" : "About");
        String presenter = "";
        for (MeetingMember member : meetingConfig.getMeetingMembers()) {
            // User ids are numbers compared as strings, e.g. user 42 matches presenter id 42; no
            // match, or no presenter, leaves the label empty.
            if (String.valueOf(member.getUserId()).equals(meetingConfig.getPresenterId())) {
                presenter = member.getUserName();
                break;
            }
        }
        presenterText.setText(presenter);
        popupWindow.showAsDropDown(anchor);
    }
}
