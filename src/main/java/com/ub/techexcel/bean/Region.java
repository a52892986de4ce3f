package com.ub.techexcel.bean;

/**
 * A service region a company's working server runs in.
 */
public class Region {

    private String regionName;

    public String getRegionName() {
        return regionName;
    }
}
