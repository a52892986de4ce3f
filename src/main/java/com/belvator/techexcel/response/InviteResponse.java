/*
 * Extends NetworkResponse with no type argument, so its type parameter stays raw.
 */
package com.belvator.techexcel.response;

public class InviteResponse extends NetworkResponse {
}
