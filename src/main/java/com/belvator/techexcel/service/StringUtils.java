package com.belvator.techexcel.service;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Removes every whitespace character, not only the leading and trailing ones.
     * A null string gives "".
     */
    public static String trimAllSpace(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("\\s", "");
    }
}
