/*
 * Pairs a page number with a list of WebAction items and prints both through toString.
 */
package com.belvator.techexcel.bean;

import com.ub.techexcel.bean.WebAction;

import java.util.List;

public class EventPageActionsForSoundtrack {
    private int pageNumber;
    /**
     * The list reference is stored as passed and may be null.
     */
    private List<WebAction> Actions;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<WebAction> getActions() {
        return Actions;
    }

    public void setActions(List<WebAction> actions) {
        Actions = actions;
    }

    @Override
    public String toString() {
        // String concatenation turns a null Actions list into the text null, so this never throws
        // on an unset list.
        return "EventPageActionsForSoundtrack{" +
                "pageNumber=" + pageNumber +
                ", Actions=" + Actions +
                '}';
    }
}
