package com.belvator.techexcel.bean;

/**
 * 会议类型判断
 */
public class MeetingType {

    /**
     * A class ("Klassroom") is a meeting of category 1 or 4: the categories whose members are
     * offered the speaker and main-members rows, worded for a teacher and students.
     */
    public static boolean isKlassroom(MeetingConfig meetingConfig) {
        return meetingConfig != null && (meetingConfig.getCategory() == 1 || meetingConfig.getCategory() == 4);
    }
}
