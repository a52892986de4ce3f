package com.belvator.techexcel.help;

import com.belvator.techexcel.bean.SelectContactBean;
import com.belvator.techexcel.info.Customer;

import java.util.List;

/**
 * 字母索引辅助：首字母归类与按字母定位
 */
public class SideBarSortHelp {

    /**
     * The upper-cased first letter when it is A–Z, else "#" (also for an empty string).
     */
    public static String getAlpha(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        String first = str.trim().substring(0, 1).toUpperCase();
        if (first.matches("[A-Z]")) {
            return first;
        }
        return "#";
    }

    /**
     * The first position whose sort letter starts with the section letter, or -1.
     */
    public static int getPositionForSection(List<Customer> list, char section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public static int getPositionForSectionContact(List<SelectContactBean.RetDataBean> list, char section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
