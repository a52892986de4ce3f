package com.ub.techexcel.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text for values sent in a URL (a renamed title), the reverse of Tools.getFromBase64.
 */
public class Base64Coder {

    /**
     * The UTF-8 bytes of the string in Base64, on one line.
     */
    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
