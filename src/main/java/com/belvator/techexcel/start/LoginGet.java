package com.belvator.techexcel.start;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class LoginGet {

    /**
     * The form in which passwords, check codes and search keys go to the server: Base64 of the
     * UTF-8 bytes, on one line.
     */
    public static String getBase64Password(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
