/*
 * Hex encoding helper.
 */
package com.meldara.survey.collect.utils;

public class Util {

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 gives ff and {0x0a, -1}
            // yields 0aff.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
