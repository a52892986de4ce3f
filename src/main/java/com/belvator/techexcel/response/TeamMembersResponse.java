/*
 * Gives NetworkResponse the type argument List of TeamMember.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.TeamMember;

import java.util.List;

public class TeamMembersResponse extends NetworkResponse<List<TeamMember>> {
}
