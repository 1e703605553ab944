/*
 * Converts numbers to and from the little-endian byte arrays of gimbal messages. Every writer goes
 * through toBytes, which truncates the value to the requested width.
 */
package com.melsatra.fmg.fmgparser;

/**
 * Byte conversions of the gimbal (PTZ) messages. Multi-byte values are little-endian: the lowest
 * byte comes first.
 */
public final class FmgByteUtils {

    private FmgByteUtils() {
    }

    /** The float's IEEE 754 bits as 4 bytes. */
    public static byte[] floatToUint32ByteArray(float value) {
        // The int bits are sign-extended to long, but only the low 4 bytes are written, so the
        // result is the float's exact 4-byte pattern.
        return longToUint32ByteArray(Float.floatToIntBits(value));
    }

    /** The double's IEEE 754 bits as 8 bytes. */
    public static byte[] doubleToUint64ByteArray(double value) {
        return longToUint64ByteArray(Double.doubleToLongBits(value));
    }

    public static byte[] longToUint64ByteArray(long value) {
        return toBytes(value, 8);
    }

    /** The low 4 bytes of value. */
    public static byte[] longToUint32ByteArray(long value) {
        return toBytes(value, 4);
    }

    /** Reads up to 8 bytes. */
    public static long uint64ByteArrayToLong(byte[] bytes) {
        long value = 0;
        // Walks from the last byte down so bytes[0] ends lowest: {0x78, 0x56, 0x34, 0x12} gives
        // 0x12345678. An empty array gives 0, bytes past index 7 are ignored, and an 8-byte value
        // with its top bit set comes out negative.
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** An unsigned 16-bit value from its low and high byte. */
    public static int uint16BytesToInt(byte low, byte high) {
        // Shift binds tighter than OR: low 0x34 and high 0x12 give 0x1234, and the result always
        // lies in 0..65535.
        return (low & 0xFF) | (high & 0xFF) << 8;
    }

    private static byte[] toBytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i takes bits 8i to 8i+7: 0x12345678 with length 4 gives {0x78, 0x56, 0x34,
            // 0x12}, and higher bytes are dropped.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
