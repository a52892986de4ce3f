/*
 * Stand-in for the feezu time-selector library's TextUtil (org.feezu.liuli.timeselector.Utils),
 * which is not served.
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** null, "" or only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
