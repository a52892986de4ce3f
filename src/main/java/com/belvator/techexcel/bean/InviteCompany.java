package com.belvator.techexcel.bean;

/**
 * A company invitation of the user (invitations reply).
 */
public class InviteCompany {
}
