/*
 * Gives NetworkResponse the type argument List of School.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.info.School;

import java.util.List;

public class OrganizationsResponse extends NetworkResponse<List<School>> {
}
