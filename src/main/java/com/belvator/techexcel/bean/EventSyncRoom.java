/*
 * Has no fields or methods, so only its type tells receivers what happened.
 */
package com.belvator.techexcel.bean;

public class EventSyncRoom {
}
