/*
 * Has no fields or methods, so an instance says nothing beyond its type.
 */
package com.belvator.techexcel.bean;

public class EventClose {
}
