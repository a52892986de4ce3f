/*
 * Single callback that receives a SwipeMenu instance.
 */
package com.belvator.techexcel.pc.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
