package com.belvator.techexcel.info;

import com.ub.belvator.activity.TeamSpaceBean;

import java.io.Serializable;

/**
 * A school (company) the user belongs to.
 */
public class School implements Serializable {

    private int SchoolID;
    private String SchoolName;
    private int Role;
    private TeamSpaceBean TeamSpaceBean;

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public int getRole() {
        return Role;
    }

    public TeamSpaceBean getTeamSpaceBean() {
        return TeamSpaceBean;
    }
}
