/*
 * Wraps the contact list under RetData, whose entries sort by their sortLetters key with the "#"
 * group placed after every other key.
 */
package com.belvator.techexcel.bean;

import java.util.List;

/**
 * The reply of the contact lists for the contact picker: RetData holds the contacts.
 */
public class SelectContactBean {

    /**
     * There is no setter, so only a parser writing the field fills it; until then getRetData
     * returns null.
     */
    private List<RetDataBean> RetData;

    public List<RetDataBean> getRetData() {
        return RetData;
    }

    /**
     * A contact (Name, RongCloudUserID, AvatarUrl). Sorted by sortLetters, with "#" last.
     */
    public static class RetDataBean implements Comparable<RetDataBean> {

        private String Name;
        private int RongCloudUserID;
        private String AvatarUrl;
        private String sortLetters;
        private boolean selected;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getRongCloudUserID() {
            return RongCloudUserID;
        }

        public void setRongCloudUserID(int rongCloudUserID) {
            RongCloudUserID = rongCloudUserID;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int compareTo(RetDataBean o) {
            // Equal keys are checked first, so two "#" entries compare as 0 instead of each
            // claiming to come later. Both keys must be non-null, since each path calls a method
            // on sortLetters and the last one also hands the other key to compareTo.
            if (sortLetters.equals(o.sortLetters)) {
                return 0;
            }
            if ("#".equals(sortLetters)) {
                return 1;
            }
            if ("#".equals(o.sortLetters)) {
                return -1;
            }
            // Any other pair falls back to String.compareTo: "B" against "D" gives -2, so B sorts
            // first.
            return sortLetters.compareTo(o.sortLetters);
        }
    }
}
