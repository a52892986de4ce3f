/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.ub.techexcel.bean;

public class EventUnmuteAll {
}
