package com.belvator.techexcel.bean.params;

/**
 * The company of an invite code, carried by EventInviteCodeData; nothing reads a field of it yet.
 */
public class InviteCompanyData {
}
