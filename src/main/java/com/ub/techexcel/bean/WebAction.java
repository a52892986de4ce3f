package com.ub.techexcel.bean;

/**
 * One page action of a soundtrack, carried by EventPageActionsForSoundtrack; nothing reads a field of it yet.
 */
public class WebAction {
}
