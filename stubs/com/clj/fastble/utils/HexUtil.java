package com.clj.fastble.utils;

/**
 * Stand-in for FastBle's HexUtil: bytes as a hex string.
 */
public final class HexUtil {

    public static String a(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
