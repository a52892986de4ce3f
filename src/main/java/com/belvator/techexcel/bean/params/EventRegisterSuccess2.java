/*
 * Empty class with no members; only its type tells it apart.
 */
package com.belvator.techexcel.bean.params;

public class EventRegisterSuccess2 {
}
