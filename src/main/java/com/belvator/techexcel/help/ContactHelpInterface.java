/*
 * Declares a single callback, RefreshRed, that receives a boolean isnew flag.
 */
package com.belvator.techexcel.help;

public interface ContactHelpInterface {
    public void RefreshRed(boolean isnew);
}
