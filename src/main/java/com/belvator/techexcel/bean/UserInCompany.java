package com.belvator.techexcel.bean;

/**
 * The user's membership in a company (user-in-company reply).
 */
public class UserInCompany {
}
