package com.belvator.techexcel.tool;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Two nulls are equal; a null and a string are not.
     */
    public static boolean isEquals(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equals(s2);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
