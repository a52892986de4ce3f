/*
 * Mutable record of one action. It holds integer ids for the action, two document versions and the
 * acting person, an integer action type, and a note and time kept as strings. An attached UserBean
 * holds user details. Every field is read and written through plain accessors with no checks or
 * conversion.
 */
package com.ub.techexcel.bean;

import com.belvator.user.techexcel.pi.tools.UserBean;

public class LockHistory {

    private int actionId;
    private int originalVersionDocID;
    private int actionOnTheVersionDocID;
    private int actionByPersionID;
    private int actionType;
    private String actionNote;
    /**
     * Kept as a string, so no parsing, formatting or time-zone handling happens here.
     */
    private String actionTime;
    /**
     * Created eagerly, so callers can read or fill user details without a null check until
     * setUserBean is passed null; setUserBean replaces the whole object rather than copying into
     * it.
     */
    private UserBean userBean=new UserBean();

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getOriginalVersionDocID() {
        return originalVersionDocID;
    }

    public void setOriginalVersionDocID(int originalVersionDocID) {
        this.originalVersionDocID = originalVersionDocID;
    }

    public int getActionOnTheVersionDocID() {
        return actionOnTheVersionDocID;
    }

    public void setActionOnTheVersionDocID(int actionOnTheVersionDocID) {
        this.actionOnTheVersionDocID = actionOnTheVersionDocID;
    }

    public int getActionByPersionID() {
        return actionByPersionID;
    }

    public void setActionByPersionID(int actionByPersionID) {
        this.actionByPersionID = actionByPersionID;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionNote() {
        return actionNote;
    }

    public void setActionNote(String actionNote) {
        this.actionNote = actionNote;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

}
