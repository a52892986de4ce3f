/*
 * Gives NetworkResponse the type argument List of Team.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.Team;

import java.util.List;

public class TeamsResponse extends NetworkResponse<List<Team>> {
}
