/*
 * Orders contacts by sort letter, with any sort letter that is not exactly one uppercase A to Z
 * placed before those that are.
 */
package com.belvator.techexcel.tool;

import com.belvator.techexcel.bean.Contact;

import java.util.Comparator;

public class ContactPinyinComparator implements Comparator<Contact> {

    @Override
    public int compare(Contact o1, Contact o2) {
        String str1=o1.getSortLetters();
        String str2=o2.getSortLetters();
        // For example, "#" against "B" returns -1, so "#" sorts first. Two non-letters fall
        // through to the comparisons below.
        if (!str1.matches("[A-Z]") && str2.matches("[A-Z]")) {
            return -1;
        }else if (str1.matches("[A-Z]") && !str2.matches("[A-Z]")) {
            return 1;
        }

        // Contacts with equal letters are ordered by contact name.
        if (str1.equals(str2)) {
            return o1.getContactName().compareTo(o2.getContactName());
        } else {

            return str1.compareTo(str2);
        }
    }

}
