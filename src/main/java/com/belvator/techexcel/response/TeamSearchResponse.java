/*
 * Final subclass that gives NetworkResponse the type argument List of Team.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.Team;

import java.util.List;

public final class TeamSearchResponse extends NetworkResponse<List<Team>> {
}
