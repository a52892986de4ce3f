/*
 * Models a response listing company members: a return code, error and detail messages, and a list
 * of RetDataBean entries holding each member's profile, role and chat fields. Field names are
 * capitalised to match the response keys. Member entries are equal when their UserID matches, and
 * the hash code matches that rule. Lists and sets therefore treat two entries for the same user as
 * one, whatever their other fields hold.
 */
package com.belvator.techexcel.bean;

import java.util.List;

public class CompanyMemberBean {

    private int RetCode;
    private String ErrorMessage;
    private String DetailMessage;
    /**
     * Null until set, so callers should handle a missing list.
     */
    private List<RetDataBean> RetData;

    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int RetCode) {
        this.RetCode = RetCode;
    }

    public String getErrorMessage() {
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

    public List<RetDataBean> getRetData() {
        return RetData;
    }

    public void setRetData(List<RetDataBean> RetData) {
        this.RetData = RetData;
    }

    /**
     * One member. Profile fields are stored exactly as given, with no checks on format or range.
     */
    public static class RetDataBean {

        private int UserID;
        private String UserName;
        private String AvatarUrl;
        private int Gender;
        private String Phone;
        private String Email;
        private String BirthDate;
        private String Grade;
        private String SchoolName;
        private int Role;
        private int EnableChat;
        private int RongCloudID;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getBirthDate() {
            return BirthDate;
        }

        public void setBirthDate(String BirthDate) {
            this.BirthDate = BirthDate;
        }

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String Grade) {
            this.Grade = Grade;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public int getRole() {
            return Role;
        }

        public void setRole(int Role) {
            this.Role = Role;
        }

        public int getEnableChat() {
            return EnableChat;
        }

        public void setEnableChat(int EnableChat) {
            this.EnableChat = EnableChat;
        }

        public int getRongCloudID() {
            return RongCloudID;
        }

        public void setRongCloudID(int RongCloudID) {
            this.RongCloudID = RongCloudID;
        }

        /**
         * Only UserID is compared, and name, avatar and the rest are ignored. An updated copy of a
         * member therefore equals the old one, for example in contains or indexOf.
         */
        @Override
        public boolean equals(Object obj) {

            if(this == obj){
                return true;
            }

            // instanceof also rejects null, so equals(null) returns false.
            if (!(obj instanceof RetDataBean)){
                return false;
            }

            RetDataBean dataBean = (RetDataBean) obj;

            if (this.getUserID() != dataBean.getUserID()){
                return false;
            }

            return true;
        }

        /**
         * Returning UserID keeps hashCode consistent with equals, since equal entries share a
         * UserID. For example, a member with UserID 42 hashes to 42.
         */
        @Override
        public int hashCode() {
            return UserID;
        }
    }
}
