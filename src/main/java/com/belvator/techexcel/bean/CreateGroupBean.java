/*
 * Holds a response made of a numeric return code, two untyped message fields and a nested payload
 * with one group ID. Each setter stores its value and the matching getter returns it unchanged.
 */
package com.belvator.techexcel.bean;

public class CreateGroupBean {

    private int RetCode;
    /**
     * ErrorMessage and DetailMessage are typed Object, so callers must cast or call toString on
     * them, and a null set here comes back as null.
     */
    private Object ErrorMessage;
    private Object DetailMessage;
    /**
     * RetData stays null until setRetData runs, so getRetData().getGroupID() throws
     * NullPointerException on an unset payload.
     */
    private RetDataBean RetData;

    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int RetCode) {
        this.RetCode = RetCode;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public Object getDetailMessage() {
        return DetailMessage;
    }

    public void setDetailMessage(Object DetailMessage) {
        this.DetailMessage = DetailMessage;
    }

    public RetDataBean getRetData() {
        return RetData;
    }

    public void setRetData(RetDataBean RetData) {
        this.RetData = RetData;
    }

    public static class RetDataBean {

        /**
         * GroupID reads 0 when it was never set.
         */
        private int GroupID;

        public int getGroupID() {
            return GroupID;
        }

        public void setGroupID(int GroupID) {
            this.GroupID = GroupID;
        }
    }
}
