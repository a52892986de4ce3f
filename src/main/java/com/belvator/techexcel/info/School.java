/*
 * Serializable holder of one school's id, name, role, team space and subsystems; only the id and
 * the name have setters.
 */
package com.belvator.techexcel.info;

import com.ub.belvator.activity.TeamSpaceBean;

import com.belvator.techexcel.bean.CompanySubsystem;

import java.io.Serializable;
import java.util.List;

/**
 * A school (company) the user belongs to.
 */
public class School implements Serializable {

    /**
     * Because School is Serializable, TeamSpaceBean and CompanySubsystem must be too, or writing a
     * School out fails with NotSerializableException.
     */
    private int SchoolID;
    private String SchoolName;
    private int Role;
    private TeamSpaceBean TeamSpaceBean;
    private List<CompanySubsystem> Subsystems;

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

    public List<CompanySubsystem> getSubsystems() {
        return Subsystems;
    }
}
