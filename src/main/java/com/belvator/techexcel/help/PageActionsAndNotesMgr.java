package com.belvator.techexcel.help;

import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.service.ConnectService;

/**
 * Saves the page actions and notes of a meeting when it is closed, as a recording or not.
 */
public class PageActionsAndNotesMgr {

    public static void requestActionsSaved(final MeetingConfig meetingConfig, final boolean isRecord) {
        new ApiTask(new Runnable() {
            @Override
            public void run() {
                ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + "meeting/save_actions_and_notes?meetingId="
                        + meetingConfig.getMeetingId() + "&lessonId=" + meetingConfig.getLessionId() + "&record=" + (isRecord ? 1 : 0));
            }
        }).start(ThreadManager.getManager());
    }
}
