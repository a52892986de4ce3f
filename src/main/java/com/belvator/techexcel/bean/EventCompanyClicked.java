/*
 * Carries no data; only its class tells receivers what happened.
 */
package com.belvator.techexcel.bean;

public class EventCompanyClicked {
}
