/*
 * Models the response listing the room types offered when a sync room is created: a return code,
 * two message fields and a list of RetDataBean entries. Field names are capitalised to match the
 * keys in the sample response above, which matters if a JSON mapper fills them by name. Each entry
 * holds its IDs, name, notes and option flags as sent. It also holds an isCheck flag that is not
 * in the response; the type picker uses it to mark the chosen entry. Both classes are
 * Serializable, so the data can be placed in an Intent or Bundle.
 */
package com.belvator.techexcel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sync Room 创建时选择类型使用
 */

public class AddSyncRoomTypeBean implements Serializable {

    /**
     * RetCode : 0
     * ErrorMessage : null
     * DetailMessage : null
     * RetData : [{"CompanyID":0,"TypeID":0,"Name":"Commercial Company","Notes":null,"EnableCustomer":1,"EnableCompanyCustomer":0,"MainViewOption":0},{"CompanyID":0,"TypeID":1,"Name":"Educational Institution","Notes":null,"EnableCustomer":0,"EnableCompanyCustomer":1,"MainViewOption":0},{"CompanyID":0,"TypeID":2,"Name":"Government Agency","Notes":null,"EnableCustomer":1,"EnableCompanyCustomer":0,"MainViewOption":0}]
     */

    private int RetCode;
    /**
     * Typed as Object because the sample response shows null. Code that reads it must check or
     * cast the runtime type.
     */
    private Object ErrorMessage;
    private Object DetailMessage;
    /**
     * Null until set; nothing here supplies an empty list.
     */
    private List<RetDataBean> RetData;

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

    public List<RetDataBean> getRetData() {
        return RetData;
    }

    public void setRetData(List<RetDataBean> RetData) {
        this.RetData = RetData;
    }

    /**
     * One selectable room type. SyncRoomTypeAdapter uses Name as the label, TypeID to choose the
     * icon and isCheck for the tick.
     */
    public static class RetDataBean implements Serializable {

        /**
         * CompanyID : 0
         * TypeID : 0
         * Name : Commercial Company
         * Notes : null
         * EnableCustomer : 1
         * EnableCompanyCustomer : 0
         * MainViewOption : 0
         */

        private int CompanyID;
        private int TypeID;
        private String Name;
        private String Notes;
        private int EnableCustomer;
        private int EnableCompanyCustomer;
        private int MainViewOption;
        /**
         * Client-side state that starts as false, so entries are unchecked until the user taps one
         * or a caller sets the flag.
         */
        private boolean isCheck;

        public int getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(int CompanyID) {
            this.CompanyID = CompanyID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String Notes) {
            this.Notes = Notes;
        }

        public int getEnableCustomer() {
            return EnableCustomer;
        }

        public void setEnableCustomer(int EnableCustomer) {
            this.EnableCustomer = EnableCustomer;
        }

        public int getEnableCompanyCustomer() {
            return EnableCompanyCustomer;
        }

        public void setEnableCompanyCustomer(int EnableCompanyCustomer) {
            this.EnableCompanyCustomer = EnableCompanyCustomer;
        }

        public int getMainViewOption() {
            return MainViewOption;
        }

        public void setMainViewOption(int MainViewOption) {
            this.MainViewOption = MainViewOption;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * The adapter calls this on every entry on each tap, so at most one entry stays true after
         * a tap.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
