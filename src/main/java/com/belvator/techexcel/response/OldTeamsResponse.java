/*
 * Gives NetworkResponse the type argument List of TeamSpaceBean.
 */
package com.belvator.techexcel.response;

import com.ub.belvator.activity.TeamSpaceBean;

import java.util.List;

public class OldTeamsResponse extends NetworkResponse<List<TeamSpaceBean>> {
}
