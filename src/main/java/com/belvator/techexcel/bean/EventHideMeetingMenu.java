/*
 * Carries no data; receivers can tell it apart only by its class.
 */
package com.belvator.techexcel.bean;

public class EventHideMeetingMenu {
}
