package com.belvator.techexcel.bean;

/**
 * A subsystem of a company (school); its id is used as the school id when one exists.
 */
public class CompanySubsystem {

    private String SubSystemId;
    private String SubSystemName;

    public String getSubSystemId() {
        return SubSystemId;
    }

    public String getSubSystemName() {
        return SubSystemName;
    }

}
