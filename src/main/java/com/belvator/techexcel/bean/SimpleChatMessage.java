/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.belvator.techexcel.bean;

public class SimpleChatMessage {
}
