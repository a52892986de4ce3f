/*
 * Response envelope for a team-setting request: a return code, error and detail messages, and a
 * RetData list of setting rows. Each row pairs a user ID and a setting ID with an int value and
 * its text.
 */
package com.belvator.techexcel.bean;

import java.util.List;

public class SwitchTeamSettingBean {
    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int retCode) {
        RetCode = retCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getDetailMessage() {
        return DetailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        DetailMessage = detailMessage;
    }

    private int RetCode;
    private String ErrorMessage;
    private String DetailMessage;

    public List<RetDataBean> getRetData() {
        return RetData;
    }

    public void setRetData(List<RetDataBean> retData) {
        RetData = retData;
    }

    /**
     * Null until setRetData runs, so callers must check before iterating; the getter returns the
     * stored list itself, so changes made through it show in this bean.
     */
    private List<RetDataBean> RetData;

    /**
     * One setting row: the user, which setting, its int value and a text form; these default to 0
     * or null when absent.
     */
    public static class RetDataBean {
        private int UserID;
        private int SettingID;
        private int Value;
        private String Text;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getSettingID() {
            return SettingID;
        }

        public void setSettingID(int settingID) {
            SettingID = settingID;
        }

        public int getValue() {
            return Value;
        }

        public void setValue(int value) {
            Value = value;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }
    }
}
