package com.minobex.blepenlib.utils;

public class HexUtil {

    /** The length bytes of data from start on. */
    public static byte[] subBytes(byte[] data, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(data, start, bytes, 0, length);
        return bytes;
    }

    /** Two lower-case hex digits a byte. */
    public static String formatHexString(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(formatHexString(b));
        }
        return hex.toString();
    }

    /** The low 8 bits as two lower-case hex digits, so a negative byte gives "80".."ff". */
    public static String formatHexString(int value) {
        return String.format("%02x", value & 0xFF);
    }

    /** Each two hex digits (either case) give a byte. */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
