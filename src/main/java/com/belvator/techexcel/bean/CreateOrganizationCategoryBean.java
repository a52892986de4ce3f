/*
 * Parsed shape of the category reply. getData returns the list, and each entry gives an id, a name
 * and an English name.
 */
package com.belvator.techexcel.bean;

import java.util.List;

/**
 * The categories of a company type: {"code":0,"data":[{"id":..,"name":..,"nameEn":..}]}.
 */
public class CreateOrganizationCategoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category, with getters only, so its values come from parsing.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String nameEn;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }
    }
}
