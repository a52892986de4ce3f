/*
 * Holds a server reply for a lesson: a numeric return code, two message strings, and the lesson
 * itself as a LessonItemRetDataBean, with plain getters and setters and no checks.
 */
package com.belvator.techexcel.meetingview.bean;

public class LessonItemResponse {

    private int RetCode;
    private String ErrorMessage;
    private String DetailMessage;
    private LessonItemRetDataBean RetData;

    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int RetCode) {
        this.RetCode = RetCode;
    }

    /**
     * Returns the String field typed as Object, so a caller that needs String methods must cast
     * the result.
     */
    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getDetailMessage() {
        return DetailMessage;
    }

    public void setDetailMessage(String DetailMessage) {
        this.DetailMessage = DetailMessage;
    }

    /**
     * Null until setRetData is called, because no default object is created.
     */
    public LessonItemRetDataBean getRetData() {
        return RetData;
    }

    public void setRetData(LessonItemRetDataBean RetData) {
        this.RetData = RetData;
    }


}
