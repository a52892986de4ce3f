package com.belvator.techexcel.bean;

/**
 * A team found by the team search.
 */
public class Team {
}
