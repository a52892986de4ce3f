/*
 * Has no fields or methods, so receivers match it by type alone.
 */
package com.belvator.techexcel.bean;

public class EventNetworkAvailable {
}
