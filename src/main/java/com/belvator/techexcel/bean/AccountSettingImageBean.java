/*
 * Holds a single string, the school image value, with a getter and a setter and no checks.
 */
package com.belvator.techexcel.bean;

public class AccountSettingImageBean {
    private String schoolImage;

    public String getSchoolImage() {
        return schoolImage;
    }

    public void setSchoolImage(String schoolImage) {
        this.schoolImage = schoolImage;
    }
}
