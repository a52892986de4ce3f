/*
 * Has no fields or methods, so receivers can tell it apart only by its type.
 */
package com.belvator.techexcel.bean;

public class EventCreateSync {
}
