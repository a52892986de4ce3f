/*
 * An abstract row item for an expandable list that only reports whether it is a parent row or a
 * child row.
 */
package com.belvator.techexcel.adapter.expand;

public abstract class BaseItem {

    /**
     * 若为父View，则返回true，若为子View，则返回false
     * @return boolean
     */
    public abstract boolean isParent();

}
