/*
 * Declares an empty class with no fields or methods.
 */
package com.belvator.techexcel.search.tool;

public class SearchModel {
}
