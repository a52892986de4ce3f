/*
 * Gives NetworkResponse a single InviteCompany as its type argument.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.InviteCompany;

public class InvitationsResponse extends NetworkResponse<InviteCompany> {
}
