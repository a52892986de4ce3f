/*
 * Models a response made of a return code, two message strings and a list of organization entries,
 * each of which may hold a nested server record. The three classes only store and return values
 * and check none of them. The outer toString prints every field, and string concatenation calls
 * toString on the list, then on each entry and on each entry's server record in turn. Entries
 * compare equal by SchoolID alone, so hash-based collections treat two entries with the same ID as
 * one even when their other fields differ.
 */
package com.belvator.techexcel.bean;

import java.util.List;

public class OrganizationListBean {

    /**
     * Reads 0 when the response never sets it.
     */
    private int RetCode;
    /**
     * Both message fields are Strings here, unlike the Object-typed fields in CreateGroupBean.
     */
    private String ErrorMessage;
    private String DetailMessage;
    /**
     * RetData stays null until setRetData runs; toString then prints null, but code that iterates
     * getRetData() must check for null first.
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

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null; the two message fields are wrapped in
        // single quotes, so a null one shows as 'null'.
        return "OrganizationListBean{" +
                "RetCode=" + RetCode +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", DetailMessage='" + DetailMessage + '\'' +
                ", RetData=" + RetData +
                '}';
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public List<RetDataBean> getRetData() {
        return RetData;
    }

    public void setRetData(List<RetDataBean> RetData) {
        this.RetData = RetData;
    }

    /**
     * One organization entry, identified by its SchoolID as set out in equals and hashCode below.
     */
    public static class RetDataBean {

        /**
         * Role and the two privilege ints that follow take any int value and default to 0.
         */
        private int Role;

        private int ContactPrivilege;
        private int CoursePrivilege;
        private String Slogan;
        private String Introduction;
        private String MainPictureUrl;
        private int OwnerID;
        private String OwnerName;
        /**
         * IsMySchool is an int rather than a boolean, so any int can be stored; it defaults to 0.
         */
        private int IsMySchool;
        /**
         * Because this field is a boolean, its getter is named isIsSubSystem, following the
         * is-prefix rule.
         */
        private boolean IsSubSystem;
        private String Concerns;
        /**
         * WorkingServer stays null until set, and toString then prints null instead of calling the
         * nested toString.
         */
        private RetDataBean.WorkingServerBean WorkingServer;
        /**
         * SchoolID is the only field that equals and hashCode read.
         */
        private int SchoolID;
        private String SchoolName;
        /**
         * Category1 and Category2 are plain ints with no range checked here.
         */
        private int Category1;
        private int Category2;

        public int getRole() {
            return Role;
        }

        public void setRole(int Role) {
            this.Role = Role;
        }



        public int getContactPrivilege() {
            return ContactPrivilege;
        }

        public void setContactPrivilege(int contactPrivilege) {
            ContactPrivilege = contactPrivilege;
        }

        public int getCoursePrivilege() {
            return CoursePrivilege;
        }

        public void setCoursePrivilege(int coursePrivilege) {
            CoursePrivilege = coursePrivilege;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getMainPictureUrl() {
            return MainPictureUrl;
        }

        public void setMainPictureUrl(String MainPictureUrl) {
            this.MainPictureUrl = MainPictureUrl;
        }

        public int getOwnerID() {
            return OwnerID;
        }

        public void setOwnerID(int OwnerID) {
            this.OwnerID = OwnerID;
        }

        public String getOwnerName() {
            return OwnerName;
        }

        public void setOwnerName(String OwnerName) {
            this.OwnerName = OwnerName;
        }

        public int getIsMySchool() {
            return IsMySchool;
        }

        public void setIsMySchool(int IsMySchool) {
            this.IsMySchool = IsMySchool;
        }

        public boolean isIsSubSystem() {
            return IsSubSystem;
        }

        public void setIsSubSystem(boolean IsSubSystem) {
            this.IsSubSystem = IsSubSystem;
        }

        public String getConcerns() {
            return Concerns;
        }

        public void setConcerns(String Concerns) {
            this.Concerns = Concerns;
        }

        public RetDataBean.WorkingServerBean getWorkingServer() {
            return WorkingServer;
        }

        public void setWorkingServer(RetDataBean.WorkingServerBean WorkingServer) {
            this.WorkingServer = WorkingServer;
        }

        public int getSchoolID() {
            return SchoolID;
        }

        public void setSchoolID(int SchoolID) {
            this.SchoolID = SchoolID;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public int getCategory1() {
            return Category1;
        }

        public void setCategory1(int Category1) {
            this.Category1 = Category1;
        }

        public int getCategory2() {
            return Category2;
        }

        public void setCategory2(int Category2) {
            this.Category2 = Category2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof is false for null, so equals(null) returns false without a separate
            // check.
            if (!(o instanceof RetDataBean)) return false;

            RetDataBean that = (RetDataBean) o;

            // Other fields are ignored; for example, two entries that both have SchoolID 12 but
            // different SchoolName values are equal.
            return getSchoolID() == that.getSchoolID();
        }

        @Override
        public int hashCode() {
            // The hash is SchoolID itself, so equal entries always share a hash, and SchoolID 12
            // hashes to 12. If setSchoolID changes the value while the entry is in a HashSet or is
            // a HashMap key, the entry is no longer found under its new hash.
            return getSchoolID();
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order; WorkingServer goes through its own
            // toString when it is set.
            return "RetDataBean{" +
                    "Role=" + Role +
                    ", ContactPrivilege=" + ContactPrivilege +
                    ", CoursePrivilege=" + CoursePrivilege +
                    ", Slogan='" + Slogan + '\'' +
                    ", Introduction='" + Introduction + '\'' +
                    ", MainPictureUrl='" + MainPictureUrl + '\'' +
                    ", OwnerID=" + OwnerID +
                    ", OwnerName='" + OwnerName + '\'' +
                    ", IsMySchool=" + IsMySchool +
                    ", IsSubSystem=" + IsSubSystem +
                    ", Concerns='" + Concerns + '\'' +
                    ", WorkingServer=" + WorkingServer +
                    ", SchoolID=" + SchoolID +
                    ", SchoolName='" + SchoolName + '\'' +
                    ", Category1=" + Category1 +
                    ", Category2=" + Category2 +
                    '}';
        }

        /**
         * Describes the server an entry is tied to: an int ServerID that starts at 0 and four
         * String fields that start null.
         */
        public static class WorkingServerBean {

            private int ServerID;
            private String Subdomain;
            private String Subdomain_PeertimeApi;
            private String Subdomain_MeetingApi;
            private String ServerIdentifier;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int serverID) {
                ServerID = serverID;
            }

            public String getSubdomain() {
                return Subdomain;
            }

            public void setSubdomain(String subdomain) {
                Subdomain = subdomain;
            }

            public String getSubdomain_PeertimeApi() {
                return Subdomain_PeertimeApi;
            }

            public void setSubdomain_PeertimeApi(String subdomain_PeertimeApi) {
                Subdomain_PeertimeApi = subdomain_PeertimeApi;
            }

            public String getSubdomain_MeetingApi() {
                return Subdomain_MeetingApi;
            }

            public void setSubdomain_MeetingApi(String subdomain_MeetingApi) {
                Subdomain_MeetingApi = subdomain_MeetingApi;
            }

            public String getServerIdentifier() {
                return ServerIdentifier;
            }

            public void setServerIdentifier(String serverIdentifier) {
                ServerIdentifier = serverIdentifier;
            }

            @Override
            public String toString() {
                // String fields are wrapped in single quotes, so a null one prints as 'null'.
                return "WorkingServerBean{" +
                        "ServerID=" + ServerID +
                        ", Subdomain='" + Subdomain + '\'' +
                        ", Subdomain_PeertimeApi='" + Subdomain_PeertimeApi + '\'' +
                        ", Subdomain_MeetingApi='" + Subdomain_MeetingApi + '\'' +
                        ", ServerIdentifier='" + ServerIdentifier + '\'' +
                        '}';
            }
        }
    }
}
