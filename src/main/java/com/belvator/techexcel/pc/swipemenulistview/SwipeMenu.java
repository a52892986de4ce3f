package com.belvator.techexcel.pc.swipemenulistview;

/**
 * The menu a SwipeMenuCreator fills for one list row. Nothing builds one yet.
 */
public class SwipeMenu {
}
