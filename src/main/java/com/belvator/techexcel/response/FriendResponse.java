/*
 * Gives NetworkResponse the type argument List of Friend.
 */
package com.belvator.techexcel.response;

import com.belvator.techexcel.bean.Friend;

import java.util.List;

public class FriendResponse extends NetworkResponse<List<Friend>>{
}
