package com.belvator.techexcel.bean;

/**
 * A friend of the user (friend list reply).
 */
public class Friend {
}
