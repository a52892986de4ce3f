package com.vallezo.android.sdk.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Blank: null, empty or only whitespace.
     */
    public static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    /**
     * Two nulls are equal.
     */
    public static boolean safelyEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * null becomes "".
     */
    public static String getBlankStr(String string) {
        return string == null ? "" : string;
    }

    /**
     * A Latin letter.
     */
    public static boolean isAlpha(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Latin letters, spaces between words allowed; false for a blank string.
     */
    public static boolean isAlpha(String string) {
        if (isBlank(string)) {
            return false;
        }
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (!isAlpha(c) && c != ' ') {
                return false;
            }
        }
        return true;
    }
}
