/*
 * Keeps an ordered, serializable list of page names that can be added, removed and looked up by
 * value or index.
 */
package com.vallezo.android.sdk.scribble.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageNameList implements Serializable {

    private static final long serialVersionUID = -705150527872278930L;

    private List<String> pageNames = new ArrayList<>();

    public void add(final String pageName) {
        pageNames.add(pageName);
    }

    public void remove(final String pageName) {
        // Removes only the first matching name; any later duplicates stay in the list.
        pageNames.remove(pageName);
    }

    public int size() {
        return pageNames.size();
    }

    public String get(int index) {
        return pageNames.get(index);
    }

    public void addAll(List<String> pageNameList) {
        pageNames.addAll(pageNameList);
    }

    public void clear() {
        pageNames.clear();
    }

    public List<String> getPageNameList() {
        // Returns the backing list itself, so edits made through it change this object.
        return pageNames;
    }

    public void setPageNameList(List<String> list) {
        // Adopts the caller's list directly rather than copying its entries.
        pageNames = list;
    }

    public boolean contains(String name) {
        // Linear scan with equals on each stored name; an empty list returns false.
        for (String pageName : pageNames) {
            if (pageName.equals(name)) {
                return true;
            }
        }

        return false;
    }
}
