/*
 * Empty interface that declares no constants or methods.
 */
package com.belvator.techexcel.config;

public interface PreferenceConstant {
}
