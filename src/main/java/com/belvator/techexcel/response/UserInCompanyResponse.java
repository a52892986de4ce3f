/*
 * Gives NetworkResponse a single UserInCompany as its type argument.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.UserInCompany;

public class UserInCompanyResponse extends NetworkResponse<UserInCompany> {
}
